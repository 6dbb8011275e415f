package com.yyjia.sdk.listener;

/**
 * Stand-in for the 99youbb game SDK's ExitGameListener (can't be had here).
 */
public interface ExitGameListener {
    void onSuccess();

    void onFailure();

    void onCancel();
}
