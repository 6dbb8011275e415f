package com.traceless.gamesdk.interfaces;

/**
 * Stand-in for the Traceless game SDK's init listener (can't be had here).
 */
public interface OnInitSdkListener {
    void onEvent(int code, int eventCode);
}
