package com.huosdk.gamesdk.listener;

/**
 * Stand-in for the Huo game SDK's OnInitSdkListener (can't be had here): the init result.
 */
public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
