package com.sdklm.listener;

import com.sdklm.entity.CallbackInfo;

/**
 * Stand-in for the ShouMeng SDK's OnSDKListener (can't be had here): every answer of the SDK; a
 * status of 0 is success (exit: the player quits; 201: the player stays).
 */
public interface OnSDKListener {
    void onLogin(CallbackInfo info, int status);

    void onPay(int status);

    void onInit(int status);

    void onExit(int status);

    void onLogout(int status);
}
