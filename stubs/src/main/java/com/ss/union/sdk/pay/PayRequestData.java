package com.ss.union.sdk.pay;

/**
 * Stand-in for the ss union SDK's PayRequestData (can't be had here): the order to pay.
 */
public class PayRequestData {
    private final String outTradeNo;
    private final String productName;
    private final int price;

    public PayRequestData(String outTradeNo, String productName, int price) {
        this.outTradeNo = outTradeNo;
        this.productName = productName;
        this.price = price;
    }
}
