package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu (百度多酷) game SDK's IResponse (can't be had here): the answer of a call, a
 * result code, its text and the call's data.
 */
public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
