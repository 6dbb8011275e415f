package com.tencent.ysdk.module.share;

/**
 * Stand-in for Tencent YSDK's ShareApi (can't be had here): holds the share callback; nothing is
 * shared here, so it is never called.
 */
public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();
    private ShareCallBack callBack;

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }
}
