package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the bilibili game SDK's InitCallbackListener (can't be had here).
 */
public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
