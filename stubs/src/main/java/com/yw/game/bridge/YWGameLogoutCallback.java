package com.yw.game.bridge;

/**
 * Stand-in for the Yuewen game SDK's logout callback (can't be had here).
 */
public interface YWGameLogoutCallback {
    void logoutError(String message);

    void logoutSuccessed();

    void logoutCanceled();
}
