package com.shiyue.game.common;

/**
 * Stand-in for the Shiyue (Syyx) SDK's InitListener (can't be had here): the result of
 * Syyx.initInterface and of its real-name check.
 */
public interface InitListener {
    void initSuccess(String success);

    void initFail(String errorCode);

    void realNameSuccess(int realNameStatus);

    void realNameFail(int errorCode);
}
