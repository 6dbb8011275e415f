package com.squirrel.sdk.listener;

import com.sdk.model.LoginResponse;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SquirrelLoginListener (can't be had here): the result
 * of Squirrel.login.
 */
public interface SquirrelLoginListener {
    void onLoginSuccess(LoginResponse loginResponse);

    void onLoginFailure(String msg);
}
