package com.game.sdk;

import android.app.Activity;

import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnExitCallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPayStatusChanged;
import com.game.sdk.domain.PayResult;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import java.util.HashMap;

import standin.StandIn;

/**
 * Stand-in for the Yuewan game SDK's GameSDKApi (can't be had here): login, pay (through the listener
 * set with setOnPayStatusChanged: 1 = paid), exit and role reports answer on the main thread.
 */
public class GameSDKApi {
    private static GameSDKApi instance;
    private static OnPayStatusChanged payListener;

    public static GameSDKApi getInstance(Activity activity) {
        if (instance == null) {
            instance = new GameSDKApi();
        }
        return instance;
    }

    public static void setOnPayStatusChanged(OnPayStatusChanged listener) {
        payListener = listener;
    }

    /**
     * The player confirms leaving the game.
     */
    public static void showExitView(Activity activity, final OnExitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.exit(true);
            }
        });
    }

    public void showLogin(Activity activity, boolean autoLogin, final OnLoginListener listener) {
        String account = StandIn.account(activity, activity.getPackageName());
        final LogincallBack login = new LogincallBack();
        login.username = "yw_" + account;
        login.udtoken = StandIn.token(account);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(login);
            }
        });
    }

    /**
     * Answers 1 when paid, else 2 (failed).
     */
    public void showPay(Activity activity, HashMap<String, String> payInfo) {
        final OnPayStatusChanged target = payListener;
        if (target == null) {
            return;
        }
        final PayResult result = StandIn.isPaid() ? new PayResult(1, "支付成功") : new PayResult(2, "支付失败");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onPayStatusChanged(result);
            }
        });
    }

    public void showFloatView() {
    }

    public void removeFloatView() {
    }

    public void LoginOut(boolean exit) {
    }

    public void getRoleInfo(Activity activity, RoleInfo role, int type, final onRoleListener listener) {
        final RolecallBack back = new RolecallBack();
        back.code = 1;
        back.msg = "ok";
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(back);
            }
        });
    }
}
