package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's exit callback (can't be had here): true = leave the game.
 */
public interface OnExitCallBack {
    void exit(boolean exit);
}
