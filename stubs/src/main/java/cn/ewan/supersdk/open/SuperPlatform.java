package cn.ewan.supersdk.open;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import standin.StandIn;

/**
 * Stand-in for the eWan super SDK's SuperPlatform (can't be had here): init, login, pay and logout
 * answer on the main thread through the listeners handed in.
 */
public class SuperPlatform {
    private static final SuperPlatform INSTANCE = new SuperPlatform();
    private String appId;

    public static SuperPlatform getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    /**
     * Init fails without an app id or sign key.
     */
    public void init(Activity activity, InitInfo initInfo, final SuperInitListener listener) {
        final boolean ok = !TextUtils.isEmpty(initInfo.appId) && !TextUtils.isEmpty(initInfo.signKey);
        appId = initInfo.appId;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFail("appId or signKey missing");
                }
            }
        });
    }

    public void login(Activity activity, final SuperLoginListener listener) {
        String openid = StandIn.account(activity, appId);
        final SuperLogin login = new SuperLogin(openid, "ewan_" + openid, StandIn.token(openid));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(login);
            }
        });
    }

    public void pay(Activity activity, PayInfo payInfo, final SuperPayListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    listener.onComplete();
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * The player confirms leaving the game.
     */
    public void logout(Activity activity, final SuperLogoutListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onGameExit();
            }
        });
    }

    public void exit(Activity activity) {
    }

    public void collectData(Activity activity, CollectInfo info) {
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

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
