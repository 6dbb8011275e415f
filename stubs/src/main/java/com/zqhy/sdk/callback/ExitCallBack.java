package com.zqhy.sdk.callback;

/**
 * Stand-in for the Lehihi (zqhy) SDK's ExitCallBack (can't be had here): the exit dialog's answer.
 */
public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
