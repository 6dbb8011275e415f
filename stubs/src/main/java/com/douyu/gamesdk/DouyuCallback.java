package com.douyu.gamesdk;

/**
 * Stand-in for the Douyu (斗鱼) game SDK's DouyuCallback (can't be had here).
 */
public interface DouyuCallback {
    void onSuccess(DouyuSdkParams params);

    void onError(String code, String msg);
}
