package com.smwl.smsdk.app;

import android.app.Activity;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import standin.StandIn;

/**
 * Stand-in for the X7 (smwl) SDK's SMPlatformManager (can't be had here). Init answers success
 * (a failure without a game key); login a token key for a stand-in account made from the game key
 * and the device; pay answers cancelled unless a test has set the stubs' paid switch (a failure
 * when the order carries no signature); the exit dialog answers that the player quits.
 */
public final class SMPlatformManager {
    private static final SMPlatformManager INSTANCE = new SMPlatformManager();
    private String gameKey;

    private SMPlatformManager() {
    }

    public static SMPlatformManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final String gameKey, final SMInitListener listener) {
        this.gameKey = gameKey;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (gameKey == null || gameKey.isEmpty()) {
                    listener.onFail("no game key");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public void Login(Activity activity, final SMLoginListener listener) {
        final String account = StandIn.account(activity, "x7" + gameKey);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(new SMUserInfo(StandIn.token(account)));
            }
        });
    }

    public void Pay(Activity activity, final PayInfo payInfo, final SMPayListener listener) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (payInfo.game_sign == null || payInfo.game_sign.isEmpty()) {
                    listener.onPayFailed("no game_sign");
                } else if (paid) {
                    listener.onPaySuccess(payInfo.game_orderid);
                } else {
                    listener.onPayCancell("cancel");
                }
            }
        });
    }

    public void exitApp(final SMLoginOutListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loginOutSuccess();
            }
        });
    }
}
