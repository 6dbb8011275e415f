package com.traceless.gamesdk.bean;

/**
 * Stand-in for the Traceless game SDK's SDKConfig (can't be had here): the app key for init.
 */
public class SDKConfig {
    public final String appKey;

    public SDKConfig(String appKey) {
        this.appKey = appKey;
    }
}
