package com.squirrel.sdk.listener;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SquirrelPayListener (can't be had here): the result of
 * Squirrel.pay, with the game's order number.
 */
public interface SquirrelPayListener {
    void onPaySuccess(String cpOrderNo);

    void onPayFailure(String cpOrderNo, String msg);

    void onPayCancel(String cpOrderNo);
}
