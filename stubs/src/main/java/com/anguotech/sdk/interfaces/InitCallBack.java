package com.anguotech.sdk.interfaces;

/**
 * Stand-in for the AnGuo (安果) SDK's InitCallBack (can't be had here).
 */
public interface InitCallBack {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onCancel();
}
