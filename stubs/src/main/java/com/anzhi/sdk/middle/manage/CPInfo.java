package com.anzhi.sdk.middle.manage;

/**
 * Stand-in for the Anzhi (安智) SDK's CPInfo (can't be had here): the game's settings.
 */
public class CPInfo {
    private String appKey;
    private String secret;
    private String channel;
    private String gameName;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
