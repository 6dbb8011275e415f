package com.ss.union.sdk.pay;

/**
 * Stand-in for the ss union SDK's SSPayCallback (can't be had here): the pay result, 0 = paid.
 */
public interface SSPayCallback {
    void onPayResult(int code, String msg);
}
