package com.ld.sdk.account.api;

/**
 * Stand-in for the LD SDK's EntryCallback (can't be had here): the result of reporting the role.
 */
public interface EntryCallback {
    void callback(int code, String msg);
}
