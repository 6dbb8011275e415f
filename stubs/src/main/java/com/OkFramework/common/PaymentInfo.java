package com.OkFramework.common;

/**
 * Stand-in for the Lgame (KeYi) SDK's PaymentInfo (can't be had here): the order handed to
 * Lgame.payment.
 */
public class PaymentInfo {
    private String billNo;
    private String productId;
    private String extraInfo;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleId;
    private String level;
    private String balance;
    private String currency;
    private String vip;
    private String partyName;
    private String userCode;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
