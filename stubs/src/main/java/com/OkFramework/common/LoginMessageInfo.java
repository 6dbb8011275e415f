package com.OkFramework.common;

/**
 * Stand-in for the Lgame (KeYi) SDK's LoginMessageInfo (can't be had here): the signed-in account.
 */
public class LoginMessageInfo {
    private final String userName;
    private final String userCode;
    private final String loginToken;

    LoginMessageInfo(String userName, String userCode, String loginToken) {
        this.userName = userName;
        this.userCode = userCode;
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
