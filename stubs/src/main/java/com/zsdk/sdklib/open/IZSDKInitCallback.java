package com.zsdk.sdklib.open;

/**
 * Stand-in for the Zhile SDK's init callback (can't be had here): code 1 = success.
 */
public interface IZSDKInitCallback {
    void onInitResponse(int code, String msg);
}
