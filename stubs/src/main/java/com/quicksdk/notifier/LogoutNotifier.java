package com.quicksdk.notifier;

/**
 * Stand-in for the Quick SDK's LogoutNotifier (can't be had here): the result of User.logout, or
 * a logout in the SDK's own UI.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
