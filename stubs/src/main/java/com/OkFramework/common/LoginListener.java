package com.OkFramework.common;

/**
 * Stand-in for the Lgame (KeYi) SDK's LoginListener (can't be had here): the result of
 * Lgame.login; a success carries a LoginMessageInfo.
 */
public interface LoginListener {
    void loginSuccess(Object loginInfo);

    void fail(String message);
}
