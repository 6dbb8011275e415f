package com.qdazzle.commonsdk;

/**
 * Stand-in for the QuXuan (qdazzle) common SDK's PayData (can't be had here): the order handed to
 * QCentroSDK.pay; the price is in yuan.
 */
public class PayData {
    public int price;
    public int amount;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String moneyName;
    public int exchange;
    public String desc;
    public String order;
    public String extra;
}
