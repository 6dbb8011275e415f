package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's SuperLogin (can't be had here): the account a login hands back.
 */
public class SuperLogin {
    private final String openid;
    private final String username;
    private final String token;

    SuperLogin(String openid, String username, String token) {
        this.openid = openid;
        this.username = username;
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
