package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for the HMS agent's CheckUpdateHandler (can't be had here): the update check's result.
 */
public interface CheckUpdateHandler {
    void onResult(int rst);
}
