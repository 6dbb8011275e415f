package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ connect SDK's IUiListener (can't be had here): the login answer.
 */
public interface IUiListener {
    void onError(UiError error);

    void onComplete(Object response);

    void onCancel();
}
