package com.shiyue.game.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.shiyue.game.config.AppConfig;
import com.shiyue.game.pay.SjyxPaymentInfo;
import com.shiyue.game.user.LoginInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Shiyue (Syyx) SDK's entry class Syyx (can't be had here). Init answers success.
 * Login answers a stand-in account made from the app's package and the device: AppConfig.Account_id
 * is set, a first login in this process also answers onRegistSucces, then onSuccess with a
 * LoginMessageInfo "success". Payment answers onSuccess only when a test has set the stubs' paid
 * switch; the real SDK's other pay outcomes go to listener methods the game does not override. The
 * exit dialog answers that the player stays (fail), since the game ends its process on "exit".
 */
public final class Syyx {
    private static final Set<String> registered = new HashSet<String>();

    private Syyx() {
    }

    public static void initInterface(Activity activity, Application application, boolean debug,
            final InitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("success");
            }
        });
    }

    public static void applicationInit(Context context) {
    }

    public static void setUserListener(UserApiListenerInfo listener) {
    }

    public static void login(Activity activity, LoginInfo loginInfo, final ApiListenerInfo listener) {
        final String account = StandIn.account(activity, "shiyue" + activity.getPackageName());
        final boolean isNew = registered.add(account);
        AppConfig.Account_id = account;
        AppConfig.IsLogin = 1;
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (isNew) {
                    listener.onRegistSucces(new RegisterMessage("success", "account"));
                }
                listener.onSuccess(new LoginMessageInfo("success", "登录成功", "sy_" + account, timestamp,
                        StandIn.token(account + timestamp)));
            }
        });
    }

    public static void payment(Activity activity, final SjyxPaymentInfo paymentInfo, final ApiListenerInfo listener) {
        if (!StandIn.isPaid()) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(paymentInfo);
            }
        });
    }

    public static void exit(Activity activity, final ExitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.fail("cancel");
            }
        });
    }

    public static void setExtData(Activity activity, HashMap<String, String> data, int type) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void applicationDestroy(Context context) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onstop(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
