package com.asyx.jdsdk;

/**
 * Stand-in for the jdsdk's LoadingListener (can't be had here): the SDK finished loading.
 */
public interface LoadingListener {
    void loadingFinsh();
}
