package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's login listener (can't be had here).
 */
public interface OnLoginListener {
    void loginSuccess(LogincallBack loginInfo);

    void loginError(LoginErrorMsg error);
}
