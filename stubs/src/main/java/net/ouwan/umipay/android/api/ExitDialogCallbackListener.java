package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's exit dialog listener (can't be had here).
 */
public interface ExitDialogCallbackListener {
    void onExit(int result);
}
