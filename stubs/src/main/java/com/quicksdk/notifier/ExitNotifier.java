package com.quicksdk.notifier;

/**
 * Stand-in for the Quick SDK's ExitNotifier (can't be had here): the answer to Sdk.exit.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
