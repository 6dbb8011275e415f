package com.ylwl.supersdk.callback;

/**
 * Stand-in for the Youlong super SDK's exit callback (can't be had here).
 */
public interface YLExitCallBack {
    void onExit();
}
