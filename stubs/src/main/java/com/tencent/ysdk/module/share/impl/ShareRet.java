package com.tencent.ysdk.module.share.impl;

/**
 * Stand-in for Tencent YSDK's ShareRet (can't be had here): a share result.
 */
public class ShareRet {
}
