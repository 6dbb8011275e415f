package com.ld.sdk.account.api;

/**
 * Stand-in for the LD SDK's ExitCallBack (can't be had here): the exit view's answer, 0 = exit.
 */
public interface ExitCallBack {
    void onFinish(int code, String msg);
}
