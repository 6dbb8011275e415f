package com.traceless.gamesdk.constant;

/**
 * Stand-in for the Traceless game SDK's JConstant (can't be had here): the keys of a login event.
 */
public class JConstant {
    public static String USERKEY = "uid";
    public static String TOKENKEY = "token";
}
