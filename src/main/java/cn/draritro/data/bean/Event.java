package cn.draritro.data.bean;

/**
 * The data SDK's report events: the same constants as cn.draritro.commonsdk.entry.CommonEvent.
 * The report name is the constant's name in lower case.
 */
public enum Event {
    /**
     * These names must match CommonEvent's. AppUtils2.parseEvent looks them up by name, and the
     * lower-case name is what gets reported.
     */
    SDK_INSTALL,
    SDK_EVENT_SPLASH,
    SDK_INIT,
    SDK_EVENT_SDK_INIT_OK,
    SDK_USER_ADD,
    SDK_USER_LOGIN,
    SDK_ROLE_LOGIN,
    SDK_ROLE_ADD,
    SDK_ROLE_LEVEL,
    SDK_ERROR,
    SDK_EVENT_GAME_INIT_BEFORE,
    SDK_EVENT_GAME_INIT_OK,
    SDK_EVENT_LOGIN_SHOW_BEFORE,
    SDK_EVENT_LOGIN_SHOW_OK,
    SDK_EVENT_GAME_LOGIN_OK,
    SDK_KEEPALIVE,
    SDK_STATICS,
    SDK_CLICK_FIRST_GIFT,
    SDK_CLICK_VIP_PAGE,
    SDK_CLICK_ADD_UP_MONEY_PAGE,
    SDK_CLICK_MONTH_GIFT,
    SDK_CLICK_FREE_GIFT,
    SDK_CLICK_TIME_GIFT,
    SDK_CLICK_CHARGE_PAGE
}
