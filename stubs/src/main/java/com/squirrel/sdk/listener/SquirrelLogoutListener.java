package com.squirrel.sdk.listener;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SquirrelLogoutListener (can't be had here): a logout,
 * from Squirrel.logout or from the SDK's own UI.
 */
public interface SquirrelLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(String msg);
}
