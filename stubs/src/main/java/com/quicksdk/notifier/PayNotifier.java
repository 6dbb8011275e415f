package com.quicksdk.notifier;

/**
 * Stand-in for the Quick SDK's PayNotifier (can't be had here): the result of Payment.pay, with
 * the SDK's order id, the game's order id and the extra params.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);

    void onFailed(String cpOrderId, String msg, String trace);

    void onCancel(String cpOrderId);
}
