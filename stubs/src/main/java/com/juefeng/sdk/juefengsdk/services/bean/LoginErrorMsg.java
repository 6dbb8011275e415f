package com.juefeng.sdk.juefengsdk.services.bean;

/**
 * Stand-in for the Juefeng SDK's LoginErrorMsg (can't be had here): why a login failed.
 */
public class LoginErrorMsg {
    private final int code;
    private final String errorMsg;

    public LoginErrorMsg(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
