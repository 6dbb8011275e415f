package com.huawei.android.hms.agent.pay.handler;

/**
 * Stand-in for the HMS agent's PayHandler (can't be had here): the pay result, 0 = paid, with a
 * PayResultInfo.
 */
public interface PayHandler {
    void onResult(int retCode, Object payResult);
}
