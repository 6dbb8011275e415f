package com.bignox.sdk.export.entity;

/**
 * Stand-in for the Nox (YeShen) SDK's KSAppEntity (can't be had here): the app id and key given to
 * NoxSDKPlatform.init.
 */
public class KSAppEntity {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }
}
