package com.smwl.smsdk.bean;

/**
 * Stand-in for the X7 (smwl) SDK's SMUserInfo (can't be had here): the signed-in account's token
 * key, which the game's server checks.
 */
public class SMUserInfo {
    private final String tokenkey;

    public SMUserInfo(String tokenkey) {
        this.tokenkey = tokenkey;
    }

    public String getTokenkey() {
        return tokenkey;
    }
}
