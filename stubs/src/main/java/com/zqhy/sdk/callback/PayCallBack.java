package com.zqhy.sdk.callback;

/**
 * Stand-in for the Lehihi (zqhy) SDK's PayCallBack (can't be had here): the pay result.
 */
public interface PayCallBack {
    void onPaySuccess(String msg);

    void onPayFailure(String msg);

    void onPayCancel();
}
