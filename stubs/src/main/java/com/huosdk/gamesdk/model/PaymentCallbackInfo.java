package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's PaymentCallbackInfo (can't be had here): a made payment.
 */
public class PaymentCallbackInfo {
    public float money;
    public String msg;
}
