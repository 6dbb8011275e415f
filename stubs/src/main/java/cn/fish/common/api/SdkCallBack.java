package cn.fish.common.api;

/**
 * Stand-in for the FISH build's game-facing callback, SdkCallBack (can't be had here): init, login
 * (the login JSON: userId, timestamp, guid, sign, cp_ext), re-login, exit (0 = quit), charge and
 * real-name results.
 */
public interface SdkCallBack {
    void onInitFinish(String msg, int code);

    void onLoginFinish(String userInfo, int code);

    void onReloginFinish(String msg, int code);

    void onExitFinish(String msg, int code);

    void onChargeFinish(String msg, int code);

    void onRealNameFinish(int code);
}
