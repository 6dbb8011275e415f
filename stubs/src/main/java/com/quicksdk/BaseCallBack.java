package com.quicksdk;

/**
 * Stand-in for the Quick SDK's BaseCallBack (can't be had here): the answer to an extension
 * function.
 */
public interface BaseCallBack {
    void onSuccess(Object... results);

    void onFailed(Object... results);
}
