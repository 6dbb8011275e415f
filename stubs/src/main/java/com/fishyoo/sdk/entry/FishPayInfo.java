package com.fishyoo.sdk.entry;

/** Stand-in for the Fish platform SDK's charge parameters (can't be had here). */
public class FishPayInfo {
    private String uid;
    private boolean isOnlyPay;
    private int amount;
    private String callbackInfo;
    private String callbackURL;
    private String serverId;
    private String serverName;
    private String roleId;
    private String timesTamp;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsOnlyPay(boolean isOnlyPay) {
        this.isOnlyPay = isOnlyPay;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTimesTamp(String timesTamp) {
        this.timesTamp = timesTamp;
    }
}
