package com.traceless.gamesdk.interfaces;

/**
 * Stand-in for the Traceless game SDK's exit listener (can't be had here).
 */
public interface OnGameExitListener {
    void onEvent(int code);
}
