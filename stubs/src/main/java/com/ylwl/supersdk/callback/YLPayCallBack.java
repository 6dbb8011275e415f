package com.ylwl.supersdk.callback;

/**
 * Stand-in for the Youlong super SDK's pay callback (can't be had here).
 */
public interface YLPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
