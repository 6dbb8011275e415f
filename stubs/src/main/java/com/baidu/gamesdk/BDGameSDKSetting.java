package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu (百度多酷) game SDK's BDGameSDKSetting (can't be had here): the settings
 * given to BDGameSDK.init.
 */
public class BDGameSDKSetting {
    private int appId;
    private String appKey;
    private Domain domain;
    private Orientation orientation;

    public void setAppID(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public enum Domain {
        RELEASE
    }

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }
}
