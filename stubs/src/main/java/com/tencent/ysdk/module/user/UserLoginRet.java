package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's UserLoginRet (can't be had here): a login answer (flag 0 = logged in;
 * platform 1 = QQ, 2 = WeChat) with the account's tickets.
 */
public class UserLoginRet {
    public int flag;
    public int ret;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    /** Filled by the stand-in YSDKApi; callers read them through the getters. */
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", ret=" + ret + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
