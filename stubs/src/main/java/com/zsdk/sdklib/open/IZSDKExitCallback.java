package com.zsdk.sdklib.open;

/**
 * Stand-in for the Zhile SDK's exit callback (can't be had here).
 */
public interface IZSDKExitCallback {
    void onExit();

    void onCancel();
}
