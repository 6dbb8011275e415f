package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's PayResult (can't be had here): 1 paid, 0 closed, else failed.
 */
public class PayResult {
    private final int resultCode;
    private final String msg;

    public PayResult(int resultCode, String msg) {
        this.resultCode = resultCode;
        this.msg = msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }
}
