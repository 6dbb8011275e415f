package com.sdk.model;

/**
 * Stand-in for the Squirrel (MuShao) SDK's LoginResponse (can't be had here): the signed-in
 * account's code and token.
 */
public class LoginResponse {
    private String userCode;
    private String userToken;

    public LoginResponse(String userCode, String userToken) {
        this.userCode = userCode;
        this.userToken = userToken;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserToken() {
        return userToken;
    }
}
