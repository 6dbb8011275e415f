package com.zqhy.sdk.callback;

/**
 * Stand-in for the Lehihi (zqhy) SDK's LoginCallBack (can't be had here): the login result.
 */
public interface LoginCallBack {
    void onLoginSuccess(String uid, String account, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();
}
