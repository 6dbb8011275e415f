package com.sdklm.entity;

/**
 * Stand-in for the ShouMeng SDK's CallbackInfo (can't be had here): the signed-in account.
 */
public class CallbackInfo {
    private String userId;
    private String userAccount;
    private String tokenInfo;

    public CallbackInfo(String userId, String userAccount, String tokenInfo) {
        this.userId = userId;
        this.userAccount = userAccount;
        this.tokenInfo = tokenInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTokenInfo() {
        return tokenInfo;
    }
}
