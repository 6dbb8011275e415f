package net.ouwan.umipay.android.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import standin.StandIn;

/**
 * Stand-in for the Youmi (Umipay) SDK's UmipaySDKManager (can't be had here): init, login, pay and the
 * exit dialog answer on the main thread through the listeners handed in (init 0 = success, login 0 =
 * success, pay 2 = paid, exit 4 = leave the game).
 */
public class UmipaySDKManager {
    private static AccountCallbackListener accountListener;
    private static String appId;

    /**
     * Init fails without an app id or secret.
     */
    public static void initSDK(Activity activity, GameParamInfo info, final InitCallbackListener initListener,
                               AccountCallbackListener accountCallbackListener) {
        accountListener = accountCallbackListener;
        appId = info.appId;
        final boolean ok = !TextUtils.isEmpty(info.appId) && !TextUtils.isEmpty(info.appSecret);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initListener.onSdkInitFinished(ok ? 0 : -1, ok ? "ok" : "appId or appSecret missing");
            }
        });
    }

    public static void showLoginView(Activity activity) {
        final AccountCallbackListener target = accountListener;
        if (target == null) {
            return;
        }
        String openId = StandIn.account(activity, appId);
        long timestamp = System.currentTimeMillis() / 1000;
        final GameUserInfo user = new GameUserInfo(openId, timestamp, StandIn.token(openId + timestamp));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLogin(0, user);
            }
        });
    }

    /**
     * Answers 2 when paid, else 1 (the player closed the payment).
     */
    public static void showPayView(Activity activity, UmipaymentInfo info, final PayCallbackListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onPay(StandIn.isPaid() ? 2 : 1);
            }
        });
    }

    public static void exitSDK(Activity activity, final ExitDialogCallbackListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(4);
            }
        });
    }

    public static void setGameRolerInfo(Context context, int type, GameRolerInfo info) {
    }
}
