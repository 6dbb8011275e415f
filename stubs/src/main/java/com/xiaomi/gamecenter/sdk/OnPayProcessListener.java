package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game SDK's OnPayProcessListener (can't be had here): the result of
 * miUniPay: 0 paid, -18003 failed, -18004 cancelled, -18006 still in progress.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
