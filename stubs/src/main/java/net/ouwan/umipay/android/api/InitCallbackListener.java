package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's init listener (can't be had here).
 */
public interface InitCallbackListener {
    void onSdkInitFinished(int code, String message);
}
