package com.huosdk.gamesdk.listener;

/**
 * Stand-in for the Huo game SDK's OnLogoutListener (can't be had here): the logout result.
 */
public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
