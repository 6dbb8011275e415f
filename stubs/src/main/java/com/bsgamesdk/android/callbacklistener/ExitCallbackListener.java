package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the bilibili game SDK's ExitCallbackListener (can't be had here): the player
 * confirmed quitting.
 */
public interface ExitCallbackListener {
    void onExit();
}
