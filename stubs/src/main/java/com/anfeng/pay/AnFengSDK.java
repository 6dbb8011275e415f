package com.anfeng.pay;

import android.app.Activity;
import android.app.Application;

import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import standin.StandIn;

/**
 * Stand-in for the AnFeng (安锋) SDK's AnFengSDK (can't be had here): the listener given to sdkInit
 * receives every answer (init, login, account change, exit, pay) on the main thread. Logout is the
 * exit the player confirmed; pay answers cancelled unless the stand-ins' paid switch is on.
 */
public final class AnFengSDK {
    private static AnFengSDKListener listener;

    private AnFengSDK() {
    }

    public static void init(Application application) {
    }

    public static void sdkInit(Activity activity, final AnFengSDKListener sdkListener) {
        listener = sdkListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                sdkListener.onInitSuccess();
            }
        });
    }

    public static void Login(Activity activity) {
        final String userName = StandIn.account(activity, activity.getPackageName());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(userName, StandIn.token(userName));
            }
        });
    }

    public static void Logout(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public static void changeAccount(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onChangeUser();
            }
        });
    }

    public static void pay(Activity activity, OrderInfo orderInfo, String notifyUrl) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    listener.onPaySuccess("支付成功");
                } else {
                    listener.onPayCancel();
                }
            }
        });
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, int level, String serverId,
            String serverName) {
    }
}
