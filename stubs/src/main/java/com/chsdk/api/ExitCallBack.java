package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's ExitCallBack (can't be had here): the player confirmed
 * quitting.
 */
public interface ExitCallBack {
    void exit();
}
