package com.ld.sdk.account.api;

/**
 * Stand-in for the LD SDK's LoginCallBack (can't be had here): the login result, 0 = signed in
 * (uid, timestamp, sign), 1 = failed, 2 = switched from the float button.
 */
public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String desc);
}
