package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's login listener (can't be had here).
 */
public interface SuperLoginListener {
    void onLoginSuccess(SuperLogin superLogin);

    void onLoginFail(String msg);

    void onLoginCancel();

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(SuperLogin superLogin);
}
