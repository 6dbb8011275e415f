package com.zsdk.sdklib.open.respinfo;

/**
 * Stand-in for the Zhile SDK's UserResp (can't be had here): the account a login hands back.
 */
public class UserResp {
    private final String uid;
    private final String token;

    public UserResp(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
