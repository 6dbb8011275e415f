package com.duwan.sdk.callback;

/**
 * Stand-in for the DuWan (度玩) SDK's DWCallback (can't be had here): the answer of a call, a result
 * code and a message.
 */
public interface DWCallback {
    void onResult(int code, String msg);
}
