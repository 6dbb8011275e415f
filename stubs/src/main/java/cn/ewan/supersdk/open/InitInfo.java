package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's InitInfo (can't be had here): the app's keys for init.
 */
public class InitInfo {
    String appId;
    String signKey;
    String packetid;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }
}
