package com.baidu.fy.cps;

/** Stand-in for the Baidu CPS SDK's result listener (can't be had here): status 0 = done. */
public interface ICallback<T> {
    void onCallback(int status, String desc, T data);
}
