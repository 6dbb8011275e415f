package com.anfeng.pay.entity;

/**
 * Stand-in for the AnFeng (安锋) SDK's OrderInfo (can't be had here): the order handed to
 * AnFengSDK.pay.
 */
public class OrderInfo {
    private final String orderId;
    private final String amount;
    private final String productName;
    private final String extInfo;

    public OrderInfo(String orderId, String amount, String productName, String extInfo) {
        this.orderId = orderId;
        this.amount = amount;
        this.productName = productName;
        this.extInfo = extInfo;
    }
}
