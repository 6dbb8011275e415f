package com.duwan.sdk;

/**
 * Stand-in for the DuWan (度玩) SDK's Order (can't be had here): the order handed to
 * DWNetPlatform.pay.
 */
public class Order {
    private String title;
    private String cpOrderId;
    private int money;
    private String cpInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }
}
