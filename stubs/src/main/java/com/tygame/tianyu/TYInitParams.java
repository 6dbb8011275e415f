package com.tygame.tianyu;

/**
 * Stand-in for the Tianyu game SDK's TYInitParams (can't be had here): the app's keys for init.
 */
public class TYInitParams {
    final String appId;
    final String appKey;
    final String gKey;

    public TYInitParams(String appId, String appKey, String gKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.gKey = gKey;
    }
}
