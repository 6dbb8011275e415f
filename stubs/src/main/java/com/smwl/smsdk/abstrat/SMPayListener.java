package com.smwl.smsdk.abstrat;

/**
 * Stand-in for the X7 (smwl) SDK's SMPayListener (can't be had here): the result of Pay.
 */
public interface SMPayListener {
    void onPayFailed(Object result);

    void onPaySuccess(Object result);

    void onPayCancell(Object result);
}
