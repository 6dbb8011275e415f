package com.smwl.smsdk.abstrat;

/**
 * Stand-in for the X7 (smwl) SDK's SMInitListener (can't be had here): the result of init.
 */
public interface SMInitListener {
    void onSuccess();

    void onFail(String error);
}
