package com.ylwl.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import standin.StandIn;

/**
 * Stand-in for the Youlong super SDK's YLSuperSDK (can't be had here): auth (init), login, pay and exit
 * answer on the main thread through the callbacks handed in.
 */
public class YLSuperSDK {

    public static void onCreate(Activity activity) {
    }

    public static void auth(Activity activity, Object params, final YLAuthCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAuthSuccess();
            }
        });
    }

    /**
     * Called when the player switches or logs out from the float window, which isn't shown here.
     */
    public static void registerLogoutCallBack(YLLogoutCallBack callBack) {
    }

    public static void login(Activity activity, final YLLoginCallBack callBack) {
        String account = StandIn.account(activity, activity.getPackageName());
        final UserInfo user = new UserInfo("yl_" + account, StandIn.token(account));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoginSuccess(user);
            }
        });
    }

    public static void pay(Activity activity, PayParams params, final YLPayCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayCancel();
                }
            }
        });
    }

    /**
     * The player confirms leaving the game.
     */
    public static void exit(Activity activity, final YLExitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onExit();
            }
        });
    }

    public static void setUserGameRole(Activity activity, String roleFlag, String serverName, String serverFlag,
                                       String levelName, String roleName, int level) {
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

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void appOnCreate(Application application) {
    }

    public static void appAttachBaseContext(Context base) {
    }
}
