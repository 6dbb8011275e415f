package com.OkFramework.common;

/**
 * Stand-in for the Lgame (KeYi) SDK's ExitListener (can't be had here): the player's answer to the
 * SDK's exit dialog.
 */
public interface ExitListener {
    void fail(String message);

    void ExitSuccess(String message);
}
