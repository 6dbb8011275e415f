package com.squirrel.sdk.listener;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SquirrelReportListener (can't be had here): the result
 * of Squirrel.report.
 */
public interface SquirrelReportListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
