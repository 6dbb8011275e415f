package com.ss.union.game.sdk;

import android.app.Activity;

import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;

import standin.StandIn;

/**
 * Stand-in for the ss union game SDK's SsGameApi (can't be had here): a payment answers unpaid
 * (cancelled) unless the stubs' paid switch is on, on the main thread.
 */
public final class SsGameApi {
    private SsGameApi() {
    }

    public static void tryPay(Activity activity, PayRequestData data, final SSPayCallback callback) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(paid ? 0 : -1, paid ? "支付成功" : "支付取消");
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
