package com.deepsea.sdk;

import android.app.Activity;
import android.content.Intent;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

import standin.StandIn;

/**
 * Stand-in for the DeepSea (921game) SDK's SDKEntry (can't be had here): init, login and pay answer
 * their callbacks on the main thread; login signs in a stand-in account made from the game's package
 * and the device; pay answers failed unless the stand-ins' paid switch is on.
 */
public class SDKEntry {
    private static final SDKEntry INSTANCE = new SDKEntry();

    public static SDKEntry getSdkInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, boolean landscape, final InitCallback callback, boolean debug) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(0, "初始化成功");
            }
        });
    }

    public void sdkOnCreate(Activity activity) {
    }

    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
    }

    public void login(Activity activity, final LoginCallback callback) {
        String uid = StandIn.account(activity, activity.getPackageName());
        final LoginResult result = new LoginResult(uid, StandIn.token(uid));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(0, result);
            }
        });
    }

    public void pay(HashMap<String, String> params, final PayCallback callback, Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callback.onPaySuccess(0, "支付成功");
                } else {
                    callback.onPayFailed(-1, "支付取消");
                }
            }
        });
    }

    public void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel,
            String serverId, String serverName, String money, String vip, String roleCTime) {
    }

    public void sdkOnStart(Activity activity) {
    }

    public void sdkOnRestart(Activity activity) {
    }

    public void sdkOnResume(Activity activity) {
    }

    public void sdkOnPause(Activity activity) {
    }

    public void sdkOnStop(Activity activity) {
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
    }
}
