package com.yw.game.bridge;

/**
 * Stand-in for the Yuewen game SDK's init callback (can't be had here).
 */
public interface IInitCallback {
    void initCompleted(boolean success);
}
