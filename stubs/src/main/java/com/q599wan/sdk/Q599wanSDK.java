package com.q599wan.sdk;

import android.app.Activity;
import android.content.Context;

import com.q599wan.sdk.inner.base.LoginResult;

import standin.StandIn;

/**
 * Stand-in for the 599wan (i9) SDK's Q599wanSDK (can't be had here). Every answer goes to the one
 * listener set with wdSetListener: init answers onInit (onResult -100 without an app id); login a
 * stand-in account made from the app id and the device; pay answers onResult -300 unless a test
 * has set the stubs' paid switch; logout answers onLogout; entering the game onEnterGameResult.
 */
public final class Q599wanSDK {
    private static final Q599wanSDK INSTANCE = new Q599wanSDK();
    private Q599wanListener listener;
    private Context context;
    private String appId;

    private Q599wanSDK() {
    }

    public static Q599wanSDK getInstance() {
        return INSTANCE;
    }

    public void wdSetListener(Q599wanListener listener) {
        this.listener = listener;
    }

    public void wdInital(Activity activity, String appId, String appKey) {
        this.context = activity.getApplicationContext();
        this.appId = appId;
        final boolean ready = appId != null && !appId.isEmpty();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onInit();
                } else {
                    listener.onResult(-100, "init failed: no app id");
                }
            }
        });
    }

    public void wdLogin() {
        String uuid = StandIn.account(context, "599wan" + appId);
        final LoginResult result = new LoginResult(uuid, "i9_" + uuid, StandIn.token(uuid));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(result);
            }
        });
    }

    public void wdLogout() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void wdPay(String amount, String serverName, String serverId, String roleName, String roleId,
            String roleLevel, String productName, int productCount, final String orderId, String ext) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPayResult(orderId);
                } else {
                    listener.onResult(-300, "pay cancelled");
                }
            }
        });
    }

    public void wdEnterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel,
            String vip, String party) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterGameResult();
            }
        });
    }

    public void onActivityDestroy() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }
}
