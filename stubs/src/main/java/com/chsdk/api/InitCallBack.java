package com.chsdk.api;

/**
 * Stand-in for the CaoHua (草花) SDK's InitCallBack (can't be had here).
 */
public interface InitCallBack {
    void updateDialogClosed();

    void initFinished(boolean needUpdate);

    void exit();
}
