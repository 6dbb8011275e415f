package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for the HMS agent's ConnectHandler (can't be had here): the connect result, 0 = connected.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
