package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's OnPaymentListener (can't be had here): the result of pay;
 * a failure carries its code, the amount and a message.
 */
public interface OnPaymentListener {
    void onPaySuccess(PaymentResult result);

    void onPayFailure(int code, String money, String msg);
}
