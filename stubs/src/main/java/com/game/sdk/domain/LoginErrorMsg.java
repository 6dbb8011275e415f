package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's LoginErrorMsg (can't be had here): why a login failed.
 */
public class LoginErrorMsg {
    public int code;
    public String msg;
}
