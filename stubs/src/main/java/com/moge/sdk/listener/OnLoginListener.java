package com.moge.sdk.listener;

/**
 * Stand-in for the Moge (LeYou) SDK's OnLoginListener (can't be had here): the result of login.
 */
public interface OnLoginListener {
    void onLoginSuccess(LoginResult result);

    void onLoginFailure(int code, String msg);
}
