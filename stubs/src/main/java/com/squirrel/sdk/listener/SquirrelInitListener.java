package com.squirrel.sdk.listener;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SquirrelInitListener (can't be had here): the result of
 * Squirrel.init.
 */
public interface SquirrelInitListener {
    void onInitSuccess();

    void onInitFailure(String msg);
}
