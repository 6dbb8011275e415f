package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import standin.StandIn;

/**
 * Stand-in for the U8 SDK's U8Platform (can't be had here): results arrive on the main thread through
 * the listener given to init: init 1 = success, login 4 = success, pay 10 = success
 * (11 failed), and onLogout.
 */
public class U8Platform {
    private static final U8Platform INSTANCE = new U8Platform();
    private U8InitListener listener;

    public static U8Platform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final U8InitListener initListener) {
        listener = initListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initListener.onInitResult(1, "init success");
            }
        });
    }

    public void login(Activity activity) {
        final U8InitListener target = listener;
        if (target == null) {
            return;
        }
        String account = StandIn.account(activity, activity.getPackageName());
        final UToken token = new UToken(account.hashCode() & 0x7fffffff, "u8_" + account, StandIn.token(account));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLoginResult(4, token);
            }
        });
    }

    public void logout() {
        final U8InitListener target = listener;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLogout();
            }
        });
    }

    public void pay(Activity activity, PayParams params) {
        final U8InitListener target = listener;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    target.onPayResult(10, "pay success");
                } else {
                    target.onPayResult(11, "pay cancelled");
                }
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
    }
}
