package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's LoginErrorMsg (can't be had here): why a login failed.
 */
public class LoginErrorMsg {
    public int code;
    public String msg;
}
