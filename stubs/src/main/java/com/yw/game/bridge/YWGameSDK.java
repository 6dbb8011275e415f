package com.yw.game.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import standin.StandIn;

/**
 * Stand-in for the Yuewen game SDK's YWGameSDK (can't be had here): init, login, logout and charge
 * answer on the main thread through the callbacks handed in (charge 1 = paid).
 */
public class YWGameSDK {
    private static Context context;
    private static String appId;

    /**
     * Init fails without an app id.
     */
    public static void initSDK(Activity activity, String id, final IInitCallback callback) {
        context = activity.getApplicationContext();
        appId = id;
        final boolean ok = !TextUtils.isEmpty(id);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.initCompleted(ok);
            }
        });
    }

    public static void login(final YWGameLoginCallback callback) {
        final String userId = StandIn.account(context, appId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.loginResultCallBack(userId);
            }
        });
    }

    public static void logout(final YWGameLogoutCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.logoutSuccessed();
            }
        });
    }

    /**
     * Answers 1 when paid, else 0 (cancelled).
     */
    public static void charge(String serverId, int amountYuan, String extra, String productName, String orderId,
                              final YWGameOnlineChargeCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.rechargeCallBack(StandIn.isPaid() ? 1 : 0);
            }
        });
    }

    public static void setServerId(String serverId, String userId) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
    }
}
