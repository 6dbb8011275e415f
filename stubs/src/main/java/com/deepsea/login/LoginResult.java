package com.deepsea.login;

/**
 * Stand-in for the DeepSea (921game) SDK's LoginResult (can't be had here): the signed-in account.
 */
public class LoginResult {
    private final String uid;
    private final String token;

    public LoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
