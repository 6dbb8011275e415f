package com.android.data.sdk.domain.model;

/**
 * Stand-in for the bilibili game SDK's DataParamsModel (can't be had here): what DataCollect.dCInit
 * is given.
 */
public class DataParamsModel {
    private String merchantId;
    private String appId;
    private String serverId;
    private String uid;

    public void setMerchant_id(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setApp_id(String appId) {
        this.appId = appId;
    }

    public void setServer_id(String serverId) {
        this.serverId = serverId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
