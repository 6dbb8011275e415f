package com.juefeng.sdk.juefengsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.util.HashMap;

import standin.StandIn;

/**
 * Stand-in for the Juefeng SDK's JFSDK (can't be had here). Every answer goes to the event listener
 * given to init, on the main thread: init succeeds, login signs in a stand-in account of the game's
 * package, a switch asks the game to log in again, a payment answers unpaid unless the stubs' paid
 * switch is on, and the exit dialog is confirmed.
 */
public final class JFSDK {
    private static final JFSDK INSTANCE = new JFSDK();

    private SDKEventListener listener;

    private JFSDK() {
    }

    public static JFSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, final SDKEventListener eventListener, boolean debug) {
        listener = eventListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onInitSuccess("初始化成功", false);
            }
        });
    }

    public void doLogin(Activity activity) {
        final SDKEventListener eventListener = listener;
        final String userId = StandIn.account(activity, activity.getPackageName());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoginSuccess(new LogincallBack(userId, StandIn.token(userId),
                        "玩家" + userId.substring(1, 5)));
            }
        });
    }

    public void switchAccount(Activity activity) {
        final SDKEventListener eventListener = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onGameSwitchAccount();
            }
        });
    }

    public void showPay(Activity activity, String productName, String des, String amount, String serverId,
            String roleId, String callbackInfo, String orderId) {
        final SDKEventListener eventListener = listener;
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    eventListener.onPaySuccessCallback(new PaySuccessInfo());
                } else {
                    eventListener.onPayFaildCallback(new PayFaildInfo(-1, "支付取消"));
                }
            }
        });
    }

    public void exitLogin(Activity activity) {
        final SDKEventListener eventListener = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onExit("退出游戏");
            }
        });
    }

    public void syncInfo(HashMap<String, String> info, int type) {
    }

    public void showFloatView(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void appOnCreate(Application application, Context context) {
    }

    public void appAttachBaseContext(Context base) {
    }
}
