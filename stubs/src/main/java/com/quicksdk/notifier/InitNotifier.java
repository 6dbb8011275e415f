package com.quicksdk.notifier;

/**
 * Stand-in for the Quick SDK's InitNotifier (can't be had here): the result of Sdk.init.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
