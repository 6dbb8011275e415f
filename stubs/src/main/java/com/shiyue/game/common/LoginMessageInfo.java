package com.shiyue.game.common;

/**
 * Stand-in for the Shiyue (Syyx) SDK's LoginMessageInfo (can't be had here): the login's result
 * ("success" or not), with the account's name, timestamp and token.
 */
public class LoginMessageInfo {
    private final String result;
    private final String message;
    private final String userName;
    private final String timestamp;
    private final String token;

    LoginMessageInfo(String result, String message, String userName, String timestamp, String token) {
        this.result = result;
        this.message = message;
        this.userName = userName;
        this.timestamp = timestamp;
        this.token = token;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }
}
