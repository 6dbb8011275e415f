package com.tygame.tianyu;

/**
 * Stand-in for the Tianyu game SDK's splash listener (can't be had here).
 */
public interface TYSplashListener {
    void finish();
}
