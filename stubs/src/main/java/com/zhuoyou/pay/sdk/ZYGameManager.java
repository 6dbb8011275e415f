package com.zhuoyou.pay.sdk;

import android.app.Activity;

import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.StandIn;

/**
 * Stand-in for the ZhuoYou store's pay SDK, ZYGameManager (can't be had here): init succeeds; a
 * payment fails as cancelled unless StandIn.isPaid(). Answers arrive on the main thread.
 */
public class ZYGameManager {
    private ZYGameManager() {
    }

    public static void init(Activity activity, final ZYInitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.iniSuccess();
            }
        });
    }

    public static void pay(final PayParams params, Activity activity, final ZYRechargeListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    listener.success(params, "支付成功");
                } else {
                    listener.fail(params, "支付取消");
                }
            }
        });
    }
}
