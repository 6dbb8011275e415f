package com.zqhy.sdk.model;

/**
 * Stand-in for the Lehihi (zqhy) SDK's PayParams (can't be had here): the order to pay.
 */
public class PayParams {
    public String username;
    public String token;
    public float amount;
    public String serverid;
    public String servername;
    public String role_id;
    public String role_name;
    public String product_name;
    public String extendsinfo;
}
