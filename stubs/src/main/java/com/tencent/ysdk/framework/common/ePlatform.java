package com.tencent.ysdk.framework.common;

/**
 * Stand-in for Tencent YSDK's ePlatform (can't be had here): the sign-in platforms YsdkChannel asks for.
 */
public enum ePlatform {
    QQ, WX
}
