package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's account listener (can't be had here): login and logout.
 */
public interface AccountCallbackListener {
    void onLogout(int code, Object extra);

    void onLogin(int code, GameUserInfo userInfo);
}
