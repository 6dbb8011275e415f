package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's OnExitListener (can't be had here): the answer to its exit
 * dialog.
 */
public interface OnExitListener {
    void onSuccess();

    void onFailure();
}
