package com.juefeng.sdk.juefengsdk.services.bean;

/**
 * Stand-in for the Juefeng SDK's LogincallBack (can't be had here): the signed-in user.
 */
public class LogincallBack {
    private final String userId;
    private final String token;
    private final String userName;

    public LogincallBack(String userId, String token, String userName) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
