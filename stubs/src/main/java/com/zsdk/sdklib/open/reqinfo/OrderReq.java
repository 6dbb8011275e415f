package com.zsdk.sdklib.open.reqinfo;

/**
 * Stand-in for the Zhile SDK's OrderReq (can't be had here): one order.
 */
public class OrderReq {
    private int amount;
    private String orderId;
    private String goodsName;
    private String goodsDesc;
    private String cpInfo;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }
}
