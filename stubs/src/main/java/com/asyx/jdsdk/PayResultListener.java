package com.asyx.jdsdk;

/**
 * Stand-in for the jdsdk's PayResultListener (can't be had here): the pay result.
 */
public interface PayResultListener {
    void paySuccess();

    void payFail();
}
