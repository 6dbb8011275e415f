package com.juefeng.sdk.juefengsdk.services.bean;

/**
 * Stand-in for the Juefeng SDK's PayFaildInfo (can't be had here): why a payment was not made.
 */
public class PayFaildInfo {
    private final int code;
    private final String msg;

    public PayFaildInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
