package com.bsgamesdk.android;

import android.app.Activity;
import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import standin.StandIn;

/**
 * Stand-in for the bilibili game SDK's BSGameSdk (can't be had here): answers arrive on the main
 * thread. Login signs in a stand-in account (a numeric uid made from the app id and the device);
 * pay answers failed unless the stand-ins' paid switch is on; exit answers as if the player
 * confirmed quitting.
 */
public class BSGameSdk {
    private static BSGameSdk instance;
    private final Activity activity;
    private final String appId;

    private BSGameSdk(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public static void initialize(boolean debug, Activity activity, String merchantId, String appId,
            String serverId, String appKey, final InitCallbackListener initListener, ExitCallbackListener exitListener) {
        instance = new BSGameSdk(activity, appId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initListener.onSuccess();
            }
        });
    }

    public static BSGameSdk getInstance() {
        return instance;
    }

    public void setAccountListener(AccountCallBackListener listener) {
    }

    public void login(final CallbackListener listener) {
        String account = StandIn.account(activity, appId);
        String uid = String.valueOf(Long.parseLong(account.substring(1), 16));
        String token = StandIn.token(account);
        final Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("username", "bili_" + uid);
        data.putString("access_token", token);
        data.putString("expire_times", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        data.putString("refresh_token", StandIn.token(token));
        data.putString("nickname", "bili_" + uid);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(data);
            }
        });
    }

    public void logout(final CallbackListener listener) {
        final Bundle data = new Bundle();
        data.putString("tips", "已退出登录");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(data);
            }
        });
    }

    public void createRole(String roleName, String roleId) {
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
    }

    public void pay(long uid, String uname, String role, String serverId, int totalFee, int gameMoney,
            final String outTradeNo, String subject, String body, String ext, String notifyUrl, String orderSign,
            final OrderCallbackListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    listener.onSuccess(outTradeNo, outTradeNo);
                } else {
                    listener.onFailed(outTradeNo, new BSGameSdkError(-1, "用户取消支付"));
                }
            }
        });
    }

    public void exit(final ExitCallbackListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }
}
