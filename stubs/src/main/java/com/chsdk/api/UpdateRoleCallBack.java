package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's UpdateRoleCallBack (can't be had here).
 */
public interface UpdateRoleCallBack {
    void success();

    void failed(String message);
}
