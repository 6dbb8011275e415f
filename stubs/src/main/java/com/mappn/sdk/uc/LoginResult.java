package com.mappn.sdk.uc;

/**
 * Stand-in for the Gfan (机锋) SDK's LoginResult (can't be had here): how the player signed in and
 * the account.
 */
public class LoginResult {
    private final LoginType loginType;
    private final String userId;
    private final String userName;
    private final String token;

    public LoginResult(LoginType loginType, String userId, String userName, String token) {
        this.loginType = loginType;
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public enum LoginType {
        Common, Quick
    }
}
