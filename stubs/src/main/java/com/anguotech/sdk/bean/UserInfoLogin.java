package com.anguotech.sdk.bean;

/**
 * Stand-in for the AnGuo (安果) SDK's UserInfoLogin (can't be had here): the signed-in user.
 */
public class UserInfoLogin {
    private final String uid;
    private final String username;
    private final String tokenKey;

    public UserInfoLogin(String uid, String username, String tokenKey) {
        this.uid = uid;
        this.username = username;
        this.tokenKey = tokenKey;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken_key() {
        return tokenKey;
    }
}
