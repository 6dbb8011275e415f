package com.le.accountoauth.utils;

/**
 * Stand-in for the Le account SDK's LeUserInfo (can't be had here): the signed-in user.
 */
public class LeUserInfo {
    private final String userId;
    private final String accessToken;

    public LeUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
