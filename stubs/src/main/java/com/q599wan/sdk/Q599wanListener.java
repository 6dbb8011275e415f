package com.q599wan.sdk;

import com.q599wan.sdk.inner.base.LoginResult;

/**
 * Stand-in for the 599wan (i9) SDK's Q599wanListener (can't be had here): every answer of the SDK.
 * Failures come through onResult: -100 init, -200 login, -300 pay.
 */
public interface Q599wanListener {
    void onResult(int resultCode, String msg);

    void onPayResult(String orderNo);

    void onLogout();

    void onLoginResult(LoginResult loginResult);

    void onInit();

    void onIDVerification();

    void onEnterGameResult();
}
