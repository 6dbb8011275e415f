package com.ld.sdk.account.api;

/**
 * Stand-in for the LD SDK's PayCallback (can't be had here): the pay result, 0 = paid.
 */
public interface PayCallback {
    void callback(int code, String msg, String orderId, String amount, String productId);
}
