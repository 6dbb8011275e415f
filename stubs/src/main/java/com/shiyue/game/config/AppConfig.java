package com.shiyue.game.config;

/**
 * Stand-in for the Shiyue (Syyx) SDK's AppConfig (can't be had here): the SDK's global state; the
 * signed-in account id and the login and service flags.
 */
public final class AppConfig {
    public static String Account_id;
    public static int IsLogin;
    public static int IfService;

    private AppConfig() {
    }
}
