package com.asyx.jdsdk;

/**
 * Stand-in for the jdsdk's LoginResultListener (can't be had here): the login result.
 */
public interface LoginResultListener {
    void loginSuccess(String uid, String token);

    void loginFail();
}
