package com.tencent.ysdk.module.pay;

/**
 * Stand-in for Tencent YSDK's PayListener (can't be had here): the recharge answer.
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
