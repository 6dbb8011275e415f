package com.mappn.sdk;

import android.app.Activity;

import com.mappn.sdk.exit.ExitControl;
import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import standin.StandIn;

/**
 * Stand-in for the Gfan (机锋) SDK's Gfan (can't be had here): every call answers its listener on the
 * main thread. Login signs in a stand-in account made from the game's package and the device (a
 * Common login); pay answers Cancel unless the stand-ins' paid switch is on; the exit dialog answers
 * as if the player confirmed quitting.
 */
public final class Gfan {
    private Gfan() {
    }

    public static void init(Activity activity, final InitControl.Listener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }

    public static void login(Activity activity, final LoginControl.Listener listener) {
        String userId = StandIn.account(activity, activity.getPackageName());
        final LoginResult result = new LoginResult(LoginResult.LoginType.Common, userId, "gfan_" + userId,
                StandIn.token(userId));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    public static void pay(Activity activity, final String orderId, int price, String productName, String des,
            String callbackInfo, final GfanPay.Listener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new GfanPayResult(orderId, StandIn.isPaid()
                        ? GfanPayResult.StatusCode.Success : GfanPayResult.StatusCode.Cancel));
            }
        });
    }

    public static void exit(Activity activity, final ExitControl.Listener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.exit(true);
            }
        });
    }
}
