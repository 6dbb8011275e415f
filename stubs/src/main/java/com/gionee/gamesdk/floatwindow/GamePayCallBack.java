package com.gionee.gamesdk.floatwindow;

/**
 * Stand-in for the Gionee game platform's GamePayCallBack (can't be had here): the pay result.
 */
public interface GamePayCallBack {
    void onPaySuccess();

    void onPayFail(Exception error);

    void onCreateOrderSuccess(String order);
}
