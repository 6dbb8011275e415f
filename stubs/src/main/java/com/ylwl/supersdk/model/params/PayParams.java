package com.ylwl.supersdk.model.params;

/**
 * Stand-in for the Youlong super SDK's PayParams (can't be had here): one order.
 */
public class PayParams {
    private String username;
    private int amount;
    private String orderid;
    private String rolename;
    private String productname;
    private String gameserver;
    private String extra;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
