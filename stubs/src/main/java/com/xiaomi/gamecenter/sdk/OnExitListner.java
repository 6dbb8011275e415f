package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game SDK's OnExitListner (can't be had here): the answer to its exit
 * dialog, 10001 when the player chose to quit.
 */
public interface OnExitListner {
    void onExit(int code);
}
