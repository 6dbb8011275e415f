package com.zqhy.sdk.callback;

/**
 * Stand-in for the Lehihi (zqhy) SDK's GameDataReFreshCallBack (can't be had here): the result of a role report.
 */
public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String msg);
}
