package com.yaoyue.release;

import android.app.Activity;
import android.content.Intent;

import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import standin.StandIn;

/**
 * Stand-in for the Yaoyue release SDK's YYReleaseSDK (can't be had here): every call answers on the
 * main thread through the ICallback handed in; a payment not made answers onError(3, …).
 */
public class YYReleaseSDK {
    private static final YYReleaseSDK INSTANCE = new YYReleaseSDK();

    public static YYReleaseSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void sdkInit(Activity activity, final ICallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.initSuccess();
            }
        });
    }

    /**
     * The app id is the app's package, which is where the SDK reads its settings from.
     */
    public void sdkLogin(Activity activity, final ICallback callback) {
        final UserInfoModel user = new UserInfoModel();
        user.appId = activity.getPackageName();
        user.id = StandIn.account(activity, user.appId);
        user.userName = "yy_" + user.id;
        user.sessionId = StandIn.token(user.id);
        user.pid = "1";
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.loginSuccess(user);
            }
        });
    }

    public void doPay(Activity activity, GameInfo gameInfo, GamePayInfo payInfo, final ICallback callback) {
        final String orderId = "yy" + System.currentTimeMillis();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callback.paySuccess(orderId);
                } else {
                    callback.onError(3, "支付取消");
                }
            }
        });
    }

    public void onSdkLogOut(Activity activity, GameInfo gameInfo, final ICallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.logoutSuccess();
            }
        });
    }

    /**
     * The player confirms leaving the game.
     */
    public void onSdkExit(Activity activity, GameInfo gameInfo, final ICallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.exitSuccess();
            }
        });
    }

    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean enterGame, final ICallback callback) {
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.setGameInfoSuccess(timestamp);
            }
        });
    }

    public void createRole(Activity activity, GameInfo gameInfo, final ICallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.createRoleSuccess();
            }
        });
    }

    public void levelUpdate(Activity activity, GameInfo gameInfo) {
    }

    public void onSdkStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onSdkResume(Activity activity) {
    }

    public void onSdkPause(Activity activity) {
    }

    public void onSdkStop(Activity activity) {
    }

    public void onSdkDestory(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
