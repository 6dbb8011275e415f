package com.sdklm.entity;

/**
 * Stand-in for the ShouMeng SDK's SDKPaymentInfo (can't be had here): the order handed to sdkPay;
 * the money is in yuan.
 */
public class SDKPaymentInfo {
    private String cpOrderId;
    private String gameGold;
    private int money;
    private int rate;
    private int payType;
    private String productName;
    private String roleId;
    private String roleName;
    private String extStr;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }
}
