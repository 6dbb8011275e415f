package com.ld.sdk;

/**
 * Stand-in for the LD SDK's LdPayInfo (can't be had here): the order to pay.
 */
public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
