package com.zhuoyou.pay.sdk.listener;

/** Stand-in for the ZhuoYou pay SDK's init listener (can't be had here). */
public interface ZYInitListener {
    void iniSuccess();

    void iniFail(String message);
}
