package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's OnUserLogoutListener (can't be had here): a logout made from
 * the SDK's floating button.
 */
public interface OnUserLogoutListener {
    void onLogoutSuccess(int code, String msg);

    void onLogoutFailure(int code, String msg);
}
