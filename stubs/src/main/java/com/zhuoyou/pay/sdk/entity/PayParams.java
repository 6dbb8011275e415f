package com.zhuoyou.pay.sdk.entity;

/** Stand-in for the ZhuoYou pay SDK's order parameters (can't be had here); the amount is in yuan. */
public class PayParams {
    private int amount;
    private String propsName;
    private String orderId;
    private String extraParam;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
