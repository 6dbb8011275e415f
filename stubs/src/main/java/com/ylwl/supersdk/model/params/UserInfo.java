package com.ylwl.supersdk.model.params;

/**
 * Stand-in for the Youlong super SDK's UserInfo (can't be had here): the account a login hands back.
 */
public class UserInfo {
    private final String userName;
    private final String token;

    public UserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
