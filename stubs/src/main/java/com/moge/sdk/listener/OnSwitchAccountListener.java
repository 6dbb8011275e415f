package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's OnSwitchAccountListener (can't be had here): an account
 * switch made in the SDK's own UI.
 */
public interface OnSwitchAccountListener {
    void onSuccess(LoginResult result);

    void onFailure(int code, String msg);

    void onCancel();
}
