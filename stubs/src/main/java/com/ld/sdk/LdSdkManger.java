package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import standin.StandIn;

/**
 * Stand-in for the LD SDK's LdSdkManger (can't be had here): init succeeds, the login view signs in
 * a stand-in account of the game id given to init, the charge view answers unpaid (1) unless the
 * stubs' paid switch is on, and the exit view is confirmed. Answers arrive on the main thread;
 * code 0 is success.
 */
public final class LdSdkManger {
    private static final LdSdkManger INSTANCE = new LdSdkManger();

    private String gameId;

    private LdSdkManger() {
    }

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, LdInfo info, final InitCallBack callBack) {
        gameId = info.gameId;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, "初始化成功");
            }
        });
    }

    public void showLoginView(Activity activity, final LoginCallBack callBack) {
        final String uid = StandIn.account(activity, gameId);
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String sign = StandIn.token(uid + "|" + timestamp);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, uid, timestamp, sign, "登录成功");
            }
        });
    }

    public void showChargeView(Activity activity, final LdPayInfo payInfo, final PayCallback callback) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(paid ? 0 : 1, paid ? "支付成功" : "支付取消", payInfo.orderId, payInfo.amount,
                        payInfo.productId);
            }
        });
    }

    public void showExitView(Activity activity, final ExitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFinish(0, "退出游戏");
            }
        });
    }

    public void showFloatView(Activity activity) {
    }

    public void enterGame(Activity activity, LdGameInfo gameInfo, final EntryCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(0, "上报成功");
            }
        });
    }

    public void DoRelease(Activity activity) {
    }
}
