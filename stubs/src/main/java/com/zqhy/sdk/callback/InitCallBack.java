package com.zqhy.sdk.callback;

/**
 * Stand-in for the Lehihi (zqhy) SDK's InitCallBack (can't be had here): the init result.
 */
public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
