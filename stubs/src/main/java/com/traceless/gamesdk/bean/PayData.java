package com.traceless.gamesdk.bean;

/**
 * Stand-in for the Traceless game SDK's PayData (can't be had here): one order.
 */
public class PayData {
    private String uid;
    private String cporder;
    private String amount;
    private String item_id;
    private String item_name;
    private String sid;
    private String extra;
    private String role_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
