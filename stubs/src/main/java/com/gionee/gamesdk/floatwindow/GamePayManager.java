package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Gionee game platform's GamePayManager (can't be had here): a payment answers
 * unpaid unless the stubs' paid switch is on, on the main thread.
 */
public final class GamePayManager {
    private static final GamePayManager INSTANCE = new GamePayManager();

    private GamePayManager() {
    }

    public static GamePayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderInfo, final GamePayCallBack callBack) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayFail(new Exception("支付取消"));
                }
            }
        });
    }
}
