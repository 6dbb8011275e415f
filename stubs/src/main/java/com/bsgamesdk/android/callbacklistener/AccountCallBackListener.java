package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the bilibili game SDK's AccountCallBackListener (can't be had here): the account was
 * logged out by the SDK.
 */
public interface AccountCallBackListener {
    void onAccountInvalid();
}
