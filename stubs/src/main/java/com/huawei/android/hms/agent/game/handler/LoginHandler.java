package com.huawei.android.hms.agent.game.handler;

/**
 * Stand-in for the HMS agent's LoginHandler (can't be had here): the sign-in result, a
 * GameUserData when the code is 0, and the notice that the player switched accounts.
 */
public interface LoginHandler {
    void onResult(int retCode, Object userData);

    void onChange();
}
