package com.shunwang.bluestack.open;

/**
 * Stand-in for the BlueStacks game SDK's PayData (can't be had here): the order handed to
 * BSGameSDK.pay.
 */
public class PayData {
    private String cpApiIdentifier;
    private String callbackUrl;
    private String cpClientIp;
    private String cpOrderNo;
    private String extra;
    private String frostType;
    private String gameName;
    private String goodsName;
    private String goodsNums;
    private String goodsPrice;
    private String orderMoney;
    private String partner;
    private String roleName;
    private String cpTimestamp;
    private String cpSignature;

    public void setCp_api_identifier(String cpApiIdentifier) {
        this.cpApiIdentifier = cpApiIdentifier;
    }

    public void setCallback_url(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCp_client_ip(String cpClientIp) {
        this.cpClientIp = cpClientIp;
    }

    public void setCp_order_no(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrost_type(String frostType) {
        this.frostType = frostType;
    }

    public void setGame_name(String gameName) {
        this.gameName = gameName;
    }

    public void setGoods_name(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoods_nums(String goodsNums) {
        this.goodsNums = goodsNums;
    }

    public void setGoods_price(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setOrder_money(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrder_money() {
        return orderMoney;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setRole_name(String roleName) {
        this.roleName = roleName;
    }

    public void setCp_timestamp(String cpTimestamp) {
        this.cpTimestamp = cpTimestamp;
    }

    public void setCp_signature(String cpSignature) {
        this.cpSignature = cpSignature;
    }
}
