package com.yyjia.sdk.listener;

/**
 * Stand-in for the 99youbb game SDK's LoginListener (can't be had here): login ("1" = signed in),
 * logout and cancel answers.
 */
public interface LoginListener {
    void loginSuccessed(String code);

    void logoutSuccessed(String msg);

    void logcancelSuccessed(String msg);
}
