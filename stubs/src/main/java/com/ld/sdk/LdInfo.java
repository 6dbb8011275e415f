package com.ld.sdk;

/**
 * Stand-in for the LD SDK's LdInfo (can't be had here): the game's settings for init.
 */
public class LdInfo {
    public String channel;
    public String sunChannel;
    public String gameId;
    public String appSecret;
}
