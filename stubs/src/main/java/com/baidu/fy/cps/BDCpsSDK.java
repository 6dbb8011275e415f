package com.baidu.fy.cps;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Baidu CPS promotion SDK, BDCpsSDK (can't be had here): the tag reports go
 * nowhere, the promotion rules are fetched at once, and the app has no promotion tag (an empty
 * tag id), as for an install that came from no promotion.
 */
public class BDCpsSDK {
    private BDCpsSDK() {
    }

    public static void initSdk(Context context, BDCpsSettings settings) {
    }

    public static String getTagID(Context context) {
        return "";
    }

    public static void cpsPromotion(Activity activity, final ICallback<Void> callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(0, "ok", null);
            }
        });
    }

    public static void loginTag(Activity activity, AccountInfo accountInfo) {
    }

    public static void createOrderTag(Activity activity, String uid, OrderInfo orderInfo) {
    }

    public static void paySuccessTag(Activity activity, String uid, OrderInfo orderInfo) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
