package com.fishyoo.sdk.api;

/** Stand-in for the Fish platform SDK's init listener (can't be had here): code 0 = init done. */
public interface InitCallBack {
    void callback(int code, String desc);
}
