package com.yaoyue.release;

import com.yaoyue.release.model.UserInfoModel;

/**
 * Stand-in for the Yaoyue release SDK's ICallback (can't be had here): every result of the SDK;
 * onError codes 1 init, 2 login, 3 pay.
 */
public interface ICallback {
    void initSuccess();

    void loginSuccess(UserInfoModel userInfo);

    void setGameInfoSuccess(String timestamp);

    void createRoleSuccess();

    void logoutSuccess();

    void paySuccess(String orderId);

    void onError(int code, String errorMsg);

    void exitSuccess();
}
