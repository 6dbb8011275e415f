package com.zhangyue.iReader.account;

/**
 * Stand-in for the Zhangyue (iReader) account SDK's listener (can't be had here).
 */
public interface IAccountProviderListener {
    void onResult(boolean success, String openUid, String accessToken);

    void onError(int error);
}
