package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import standin.StandIn;

/**
 * Stand-in for the Baidu (百度多酷) game SDK's BDGameSDK (can't be had here): init, login, pay and
 * exit answer on the main thread. Login signs in a stand-in account made from the game's package and
 * the device and answers 0, after which getLoginUid and getLoginAccessToken hand it over; pay answers
 * -30 (cancelled) unless the stand-ins' paid switch is on; the exit dialog answers as if the player
 * confirmed quitting.
 */
public final class BDGameSDK {
    private static String loginUid;
    private static String loginAccessToken;

    private BDGameSDK() {
    }

    public static void oldDKSdkSetting(String appId, String appKey) {
    }

    public static void initApplication(Application application) {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(0, "初始化成功", null);
            }
        });
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
    }

    public static void login(Activity activity, final IResponse<Void> response) {
        final String uid = StandIn.account(activity, activity.getPackageName());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loginUid = uid;
                loginAccessToken = StandIn.token(uid);
                response.onResponse(0, "登录成功", null);
            }
        });
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void pay(Activity activity, final PayOrderInfo order, String notifyUrl,
            final IResponse<PayOrderInfo> response) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    response.onResponse(0, "支付成功", order);
                } else {
                    response.onResponse(-30, "取消支付", order);
                }
            }
        });
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onGameExit();
            }
        });
    }

    public static void showFloatView(Activity activity) {
    }

    public static void closeFloatView(Activity activity) {
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
