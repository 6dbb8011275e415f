package com.shiyue.game.common;

/**
 * Stand-in for the Shiyue (Syyx) SDK's ExitListener (can't be had here): the answer to its exit
 * dialog; "exit" when the player quits.
 */
public interface ExitListener {
    void ExitSuccess(String code);

    void fail(String error);
}
