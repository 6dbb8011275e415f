package com.yw.game.bridge;

/**
 * Stand-in for the Yuewen game SDK's login callback (can't be had here): the user id, empty when the login failed.
 */
public interface YWGameLoginCallback {
    void loginResultCallBack(String userId);
}
