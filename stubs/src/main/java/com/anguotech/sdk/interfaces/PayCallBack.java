package com.anguotech.sdk.interfaces;

/**
 * Stand-in for the AnGuo (安果) SDK's PayCallBack (can't be had here).
 */
public interface PayCallBack {
    void onSuccess(Object result);

    void onFail(Object result);

    void onCancel();
}
