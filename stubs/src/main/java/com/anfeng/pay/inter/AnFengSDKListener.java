package com.anfeng.pay.inter;

/**
 * Stand-in for the AnFeng (安锋) SDK's AnFengSDKListener (can't be had here): the one listener of
 * all the SDK's answers.
 */
public interface AnFengSDKListener {
    void onInitSuccess();

    void onInitFailure(String msg);

    void onLoginSuccess(String userName, String verify);

    void onLoginFailure(String msg);

    void onLoginCancel();

    void onChangeUser();

    void onLogout();

    void onPreventWallowQuery(String msg);

    void onRealNameRegister(String msg);

    void onPaySuccess(String msg);

    void onPayFailure(String msg);

    void onPayCancel();

    void onPayUnderway(String msg);
}
