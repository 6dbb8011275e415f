package com.deepsea.sdk.callback;

/**
 * Stand-in for the DeepSea (921game) SDK's PayCallback (can't be had here).
 */
public interface PayCallback {
    void onPaySuccess(int code, String msg);

    void onPayFailed(int code, String msg);

    void onPayError(String msg);
}
