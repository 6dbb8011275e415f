package com.gionee.gameservice.ui;

/**
 * Stand-in for the Gionee game service's QuitGameCallback (can't be had here): the quit dialog's
 * answer.
 */
public interface QuitGameCallback {
    void onCancel();

    void onQuit();
}
