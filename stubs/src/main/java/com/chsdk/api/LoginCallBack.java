package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's LoginCallBack (can't be had here).
 */
public interface LoginCallBack {
    void success(String userName, String uid, String token);

    void failed(String message);

    void exit();
}
