package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's SwitchAccountCallBack (can't be had here): the old account is
 * signed out.
 */
public interface SwitchAccountCallBack {
    void finish();
}
