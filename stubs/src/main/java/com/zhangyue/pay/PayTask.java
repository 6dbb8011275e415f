package com.zhangyue.pay;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Zhangyue pay SDK's PayTask (can't be had here): a payment not made answers
 * onPayError on the main thread; a payment made has no answer through this listener.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public void pay(String order, final PayListener listener) {
        if (StandIn.isPaid()) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onPayError(-1, "支付取消");
            }
        });
    }
}
