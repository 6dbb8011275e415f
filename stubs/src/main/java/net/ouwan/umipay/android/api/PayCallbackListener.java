package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's pay listener (can't be had here).
 */
public interface PayCallbackListener {
    void onPay(int type);
}
