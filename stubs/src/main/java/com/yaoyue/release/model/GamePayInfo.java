package com.yaoyue.release.model;

/**
 * Stand-in for the Yaoyue release SDK's GamePayInfo (can't be had here): one order.
 */
public class GamePayInfo {
    private String money;
    private String cpOrderId;
    private String extInfo;
    private String notifyUrl;
    private String productId;
    private int productCount;
    private String productName;
    private String sign;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
