package com.baidu.fy.cps;

/** Stand-in for the Baidu CPS SDK's settings (can't be had here). */
public class BDCpsSettings {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
