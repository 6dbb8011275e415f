package com.zqhy.sdk.callback;

/**
 * Stand-in for the Lehihi (zqhy) SDK's ReLoginCallBack (can't be had here): the player logged in
 * again from the float button.
 */
public interface ReLoginCallBack {
    void onReLogin();
}
