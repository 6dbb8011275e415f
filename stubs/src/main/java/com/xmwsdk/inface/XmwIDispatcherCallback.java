package com.xmwsdk.inface;

/**
 * Stand-in for the Xiongmaowan SDK's dispatcher callback (can't be had here): one result, code 0
 * meaning success.
 */
public interface XmwIDispatcherCallback {
    void onFinished(int code, String data);
}
