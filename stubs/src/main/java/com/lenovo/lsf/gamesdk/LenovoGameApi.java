package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Lenovo game SDK's LenovoGameApi (can't be had here): auto login signs in a
 * stand-in account of the app id given to doInit and hands back its token (the "sust" the game's
 * server checks), a payment answers cancelled (1003) unless the stubs' paid switch is on (1001),
 * and the quit dialog is confirmed. Answers arrive on the main thread.
 */
public final class LenovoGameApi {
    static final int PAY_PAID = 1001;
    static final int PAY_CANCELLED = 1003;

    private static String appId;

    private LenovoGameApi() {
    }

    public static void doInit(Activity activity, String gameAppId) {
        appId = gameAppId;
    }

    public static void doAutoLogin(Activity activity, final IAuthResult result) {
        final String sust = StandIn.token(StandIn.account(activity, appId));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                result.onFinished(true, sust);
            }
        });
    }

    public static void doPay(Activity activity, String appKey, GamePayRequest request, final IPayResult result) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                result.onPayResult(paid ? PAY_PAID : PAY_CANCELLED, paid ? "支付成功" : "支付取消", null);
            }
        });
    }

    public static void doQuit(Activity activity, final IAuthResult result) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                result.onFinished(true, "退出游戏");
            }
        });
    }
}
