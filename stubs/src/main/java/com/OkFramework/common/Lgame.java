package com.OkFramework.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import standin.StandIn;

/**
 * Stand-in for the Lgame (KeYi) SDK's entry class Lgame (can't be had here). Init answers success
 * and login a stand-in account made from the game id and the device, both through their listeners.
 * The real payment takes no listener and reports to the game's server only, so the stand-in's
 * payment answers nothing. The exit dialog answers that the player confirmed.
 */
public final class Lgame {
    private static String gameId;

    private Lgame() {
    }

    public static void setWelcome(boolean show) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setUserListener(UserApiListenerInfo listener) {
    }

    public static void init(Activity activity, final String gameId, String appKey, final InitListener listener) {
        Lgame.gameId = gameId;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("init success");
            }
        });
    }

    public static void login(Activity activity, final LoginListener listener) {
        final String userCode = StandIn.account(activity, "lgame" + gameId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(new LoginMessageInfo("keyi_" + userCode, userCode, StandIn.token(userCode)));
            }
        });
    }

    public static void payment(Activity activity, PaymentInfo info) {
        Log.d("Lgame", "payment handed to the SDK; its result goes to the game's server only");
    }

    public static void exit(Activity activity, final ExitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.ExitSuccess("exit");
            }
        });
    }

    public static void roleOut() {
    }

    public static void setExtraData(Activity activity, ExtraDataInfo info) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
