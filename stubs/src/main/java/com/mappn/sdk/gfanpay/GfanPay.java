package com.mappn.sdk.gfanpay;

/**
 * Stand-in for the Gfan (机锋) SDK's GfanPay (can't be had here): only its Listener is used.
 */
public final class GfanPay {
    private GfanPay() {
    }

    public interface Listener {
        void onComplete(GfanPayResult payResult);
    }
}
