package com.wett.cooperation.container;

/**
 * Stand-in for the TT game SDK's SdkCallback (can't be had here): one result, code 0 meaning success.
 */
public abstract class SdkCallback<T> {
    protected abstract boolean onResult(int code, T result);
}
