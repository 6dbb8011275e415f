package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's PaymentResult (can't be had here): a finished payment.
 */
public class PaymentResult {
}
