package com.OkFramework.common;

/**
 * Stand-in for the Lgame (KeYi) SDK's InitListener (can't be had here): the result of Lgame.init.
 */
public interface InitListener {
    void initSuccess(String message);

    void fail(String message);
}
