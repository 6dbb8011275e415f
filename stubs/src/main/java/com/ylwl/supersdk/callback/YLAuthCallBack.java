package com.ylwl.supersdk.callback;

/**
 * Stand-in for the Youlong super SDK's auth (init) callback (can't be had here).
 */
public interface YLAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
