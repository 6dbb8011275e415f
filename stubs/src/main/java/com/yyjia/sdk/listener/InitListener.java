package com.yyjia.sdk.listener;

/**
 * Stand-in for the 99youbb game SDK's InitListener (can't be had here).
 */
public interface InitListener {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
