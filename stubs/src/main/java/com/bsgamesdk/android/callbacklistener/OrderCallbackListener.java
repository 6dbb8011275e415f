package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the bilibili game SDK's OrderCallbackListener (can't be had here): pay answers.
 */
public interface OrderCallbackListener {
    void onSuccess(String outTradeNo, String bsTradeNo);

    void onFailed(String outTradeNo, BSGameSdkError error);

    void onError(String outTradeNo, BSGameSdkError error);
}
