package com.tygame.tianyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the Tianyu game SDK's TYGame (can't be had here): every result arrives on the main
 * thread as an event of the listener handed to init (1/2 init, 3 login, 8 exit).
 */
public class TYGame {
    private static TYEventSdkListener listener;
    private static String appId;

    public static void splash(Activity activity, final TYSplashListener splashListener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                splashListener.finish();
            }
        });
    }

    public static void onCreate(Activity activity) {
    }

    /**
     * Init fails without an app id or app key.
     */
    public static void init(Activity activity, TYInitParams params, TYEventSdkListener eventListener) {
        listener = eventListener;
        appId = params.appId;
        event(TextUtils.isEmpty(params.appId) || TextUtils.isEmpty(params.appKey) ? 2 : 1, null);
    }

    public static void login(Activity activity) {
        String userId = StandIn.account(activity, appId);
        Bundle data = new Bundle();
        data.putString("ty_user_id", userId);
        data.putString("ty_user_name", "ty_" + userId);
        data.putString("ty_user_toke", StandIn.token(userId));
        event(3, data);
    }

    /**
     * The SDK's recharge reports no result event.
     */
    public static void recharge(Activity activity, Map<String, String> orderInfo) {
    }

    /**
     * The player confirms leaving the game.
     */
    public static void exit(Activity activity) {
        event(8, null);
    }

    public static void createRole(Activity activity, Map<String, String> roleInfo) {
    }

    public static void enterServer(Activity activity, Map<String, String> roleInfo) {
    }

    public static void levelUp(Activity activity, Map<String, String> roleInfo) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static void event(final int type, final Bundle data) {
        final TYEventSdkListener target = listener;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.event(type, data);
            }
        });
    }
}
