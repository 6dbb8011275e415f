package com.shiyue.game.pay;

/**
 * Stand-in for the Shiyue (Syyx) SDK's SjyxPaymentInfo (can't be had here): the order handed to
 * Syyx.payment; the amount is in yuan.
 */
public class SjyxPaymentInfo {
    private String extraInfo;
    private String serverId;
    private String amount;
    private String subject;
    private String notifyUrl;
    private String productId;
    private String roleid;
    private String accountId;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "SjyxPaymentInfo{amount=" + amount + ", productId=" + productId + ", accountId=" + accountId + "}";
    }
}
