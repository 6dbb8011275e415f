package com.zhangyue.pay;

/**
 * Stand-in for the Zhangyue pay SDK's PayListener (can't be had here).
 */
public interface PayListener {
    void onPayError(int code, String desc);
}
