package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's LogincallBack (can't be had here): the account a login hands back.
 */
public class LogincallBack {
    public String username;
    public String udtoken;
}
