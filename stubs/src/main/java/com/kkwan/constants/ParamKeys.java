package com.kkwan.constants;

/**
 * Stand-in for the kkwan SDK's ParamKeys (can't be had here): the keys of its parameter maps.
 */
public enum ParamKeys {
    UID, TOKEN, ORDER_ID, USER_ID, PAY_MONEY, ORDER_NAME, EXT, STAT_LOGIN, STAT_CREATEROLE, STAT_LEVEL, NICK_NAME,
    SERVER_ID, LEVEL, VIP_LEVEL, GOLD, GUILD_NAME, GUILD_ID, GUILD_TITLE_ID, GUILD_TITLE_NAME
}
