package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's CustomPayParam (can't be had here): the order the game pays.
 */
public class CustomPayParam {
    private String cpOrderId;
    private float productPrice;
    private String productId;
    private String productName;
    private String productDesc;
    private String currency;
    private RoleInfo role;
    private String ext;

    public void setCp_order_id(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProduct_price(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProduct_id(String productId) {
        this.productId = productId;
    }

    public void setProduct_name(String productName) {
        this.productName = productName;
    }

    public void setProduct_desc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRole(RoleInfo role) {
        this.role = role;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
