package com.huosdk.gamesdk.listener;

/**
 * Stand-in for the Huo game SDK's SubmitRoleInfoCallBack (can't be had here): the role report's
 * result.
 */
public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
