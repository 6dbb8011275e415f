package com.bsgamesdk.android.dc;

/**
 * Stand-in for the bilibili game SDK's data-collection ExitCallbackListener (can't be had here).
 */
public interface ExitCallbackListener {
    void onExit();
}
