package com.deepsea.sdk.callback;

/**
 * Stand-in for the DeepSea (921game) SDK's InitCallback (can't be had here).
 */
public interface InitCallback {
    void onInitSuccess(int code, String msg);

    void onInitFailed(int code, String msg);

    void onInitError(String msg);
}
