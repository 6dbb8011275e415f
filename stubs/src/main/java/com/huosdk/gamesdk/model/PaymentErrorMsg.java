package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's PaymentErrorMsg (can't be had here): a payment not made.
 */
public class PaymentErrorMsg {
    public float money;
    public int code;
    public String msg;
}
