package com.yyjia.sdk.listener;

/**
 * Stand-in for the 99youbb game SDK's PayListener (can't be had here): paid ("1") or the player went
 * back without paying.
 */
public interface PayListener {
    void paySuccessed(String code, String msg);

    void payGoBack();
}
