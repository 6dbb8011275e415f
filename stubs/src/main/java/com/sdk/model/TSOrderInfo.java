package com.sdk.model;

/**
 * Stand-in for the Squirrel (MuShao) SDK's TSOrderInfo (can't be had here): the order handed to
 * Squirrel.pay; prices are in fen.
 */
public class TSOrderInfo {
    private String cpOrderNo;
    private String orderTitle;
    private String orderRemark;
    private String itemCode;
    private String itemName;
    private String itemDesc;
    private int unitPrice;
    private int amount;
    private int totalPrice;
    private String areaCode;
    private String areaName;
    private String roleCode;
    private String roleName;
    private String callBackData;

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }
}
