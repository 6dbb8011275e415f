package com.bignox.sdk.export.entity;

/**
 * Stand-in for the Nox (YeShen) SDK's KSUserEntity (can't be had here): the signed-in account.
 */
public class KSUserEntity {
    private String uid;
    private String accessToken;

    public KSUserEntity(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
