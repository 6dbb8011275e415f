package cn.draritro.sdk.api;

/**
 * Stand-in for the 3K platform SDK's login listener (can't be had here): code 0 = signed in, with
 * the account id, the time and the platform's sign.
 */
public interface LoginCallBack {
    void callback(int code, String userId, String time, String sign, String message);
}
