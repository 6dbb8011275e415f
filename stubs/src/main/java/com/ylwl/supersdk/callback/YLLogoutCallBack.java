package com.ylwl.supersdk.callback;

/**
 * Stand-in for the Youlong super SDK's logout callback (can't be had here): switch or logout from the float window.
 */
public interface YLLogoutCallBack {
    void onSwitch();

    void onLogout();
}
