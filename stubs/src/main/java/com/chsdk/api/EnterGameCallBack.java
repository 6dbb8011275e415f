package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's EnterGameCallBack (can't be had here).
 */
public interface EnterGameCallBack {
    void success();

    void exit();
}
