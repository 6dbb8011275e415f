package com.smwl.smsdk.abstrat;

/**
 * Stand-in for the X7 (smwl) SDK's SMLoginOutListener (can't be had here): the answer to its exit
 * dialog.
 */
public interface SMLoginOutListener {
    void loginOutSuccess();

    void loginOutFail(String reason);

    void loginOutCancel();
}
