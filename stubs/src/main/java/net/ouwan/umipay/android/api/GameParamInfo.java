package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's GameParamInfo (can't be had here): the app's keys for init.
 */
public class GameParamInfo {
    String appId;
    String appSecret;
    boolean testMode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
