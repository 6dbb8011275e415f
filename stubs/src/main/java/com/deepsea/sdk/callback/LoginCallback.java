package com.deepsea.sdk.callback;

import com.deepsea.login.LoginResult;

/**
 * Stand-in for the DeepSea (921game) SDK's LoginCallback (can't be had here).
 */
public interface LoginCallback {
    void onLoginSuccess(int code, LoginResult result);

    void onLoginFailed(int code, String msg);

    void onLoginError(String msg);
}
