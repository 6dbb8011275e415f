package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's LoginResult (can't be had here): the signed-in account.
 */
public class LoginResult {
    public String username;
    public String logintime;
    public String sign;
    public String memkey;
}
