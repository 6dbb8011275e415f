package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's pay listener (can't be had here).
 */
public interface OnPayStatusChanged {
    void onPayStatusChanged(PayResult payResult);
}
