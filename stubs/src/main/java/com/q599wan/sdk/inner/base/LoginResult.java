package com.q599wan.sdk.inner.base;

/**
 * Stand-in for the 599wan (i9) SDK's LoginResult (can't be had here): the signed-in account.
 */
public class LoginResult {
    private final String uuid;
    private final String username;
    private final String sessionId;

    public LoginResult(String uuid, String username, String sessionId) {
        this.uuid = uuid;
        this.username = username;
        this.sessionId = sessionId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "LoginResult{uuid=" + uuid + ", username=" + username + "}";
    }
}
