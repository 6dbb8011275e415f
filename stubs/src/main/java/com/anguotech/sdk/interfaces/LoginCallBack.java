package com.anguotech.sdk.interfaces;

import com.anguotech.sdk.bean.UserInfoLogin;

/**
 * Stand-in for the AnGuo (安果) SDK's LoginCallBack (can't be had here): login and logout answers.
 */
public interface LoginCallBack {
    void onLoginSuccess(UserInfoLogin userInfo);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogoutSuccess(String msg);

    void onLogoutFailed(String msg);

    void onLogoutCancel();
}
