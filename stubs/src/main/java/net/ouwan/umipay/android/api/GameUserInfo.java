package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's GameUserInfo (can't be had here): the account a login hands
 * back.
 */
public class GameUserInfo {
    private final String openId;
    private final long timestamp;
    private final String sign;

    GameUserInfo(String openId, long timestamp, String sign) {
        this.openId = openId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getOpenId() {
        return openId;
    }

    public long getTimestamp_s() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
