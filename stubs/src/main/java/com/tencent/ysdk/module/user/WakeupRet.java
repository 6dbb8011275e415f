package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's WakeupRet (can't be had here): the game was launched from QQ or WeChat.
 */
public class WakeupRet {
    public int flag;
}
