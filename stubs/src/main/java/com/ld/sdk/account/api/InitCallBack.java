package com.ld.sdk.account.api;

/**
 * Stand-in for the LD SDK's InitCallBack (can't be had here): the init result, 0 = done.
 */
public interface InitCallBack {
    void callback(int code, String desc);
}
