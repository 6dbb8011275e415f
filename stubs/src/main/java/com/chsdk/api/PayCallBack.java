package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's PayCallBack (can't be had here).
 */
public interface PayCallBack {
    void success(String message);

    void failed(String message);
}
