package com.shunwang.bluestack.open;

/**
 * Stand-in for the BlueStacks game SDK's LoginResult (can't be had here): the signed-in account.
 */
public class LoginResult {
    private final String guid;
    private final String accessToken;

    LoginResult(String guid, String accessToken) {
        this.guid = guid;
        this.accessToken = accessToken;
    }

    public String getGuid() {
        return guid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
