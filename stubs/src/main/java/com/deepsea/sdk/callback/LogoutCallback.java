package com.deepsea.sdk.callback;

/**
 * Stand-in for the DeepSea (921game) SDK's LogoutCallback (can't be had here).
 */
public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed();
}
