package com.yw.game.bridge;

/**
 * Stand-in for the Yuewen game SDK's charge callback (can't be had here): 1 = paid.
 */
public interface YWGameOnlineChargeCallback {
    void rechargeCallBack(int state);
}
