package com.sdklm.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;

import standin.StandIn;

/**
 * Stand-in for the ShouMeng SDK's ShouMengSDKManager (can't be had here). Every answer goes to the
 * listener given to sdkInit: init 0; login 0 with a stand-in account made from the app's package
 * and the device; pay 1 (not paid) unless a test has set the stubs' paid switch; logout 0; exit 0
 * (the player quits).
 */
public final class ShouMengSDKManager {
    private static ShouMengSDKManager instance;
    private OnSDKListener listener;

    private ShouMengSDKManager() {
    }

    public static ShouMengSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShouMengSDKManager();
        }
        return instance;
    }

    public void sdkInit(SDKInitInfo info) {
        listener = info.getSdkListener();
        final OnSDKListener target = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onInit(0);
            }
        });
    }

    public void sdkLogin(SDKLoginInfo info) {
        Activity activity = info.getActivity();
        String userId = StandIn.account(activity, "shoumeng" + activity.getPackageName());
        final CallbackInfo account = new CallbackInfo(userId, "sm_" + userId, StandIn.token(userId));
        final OnSDKListener target = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLogin(account, 0);
            }
        });
    }

    public void sdkLogout() {
        final OnSDKListener target = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLogout(0);
            }
        });
    }

    public void sdkPay(SDKPaymentInfo info) {
        final int status = StandIn.isPaid() ? 0 : 1;
        final OnSDKListener target = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onPay(status);
            }
        });
    }

    public void exit() {
        final OnSDKListener target = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onExit(0);
            }
        });
    }

    public void sdkFloat(boolean show) {
    }

    public void sdkRoleInfo(GameRoleInfo info) {
    }

    public void onSdkResume(Activity activity) {
    }

    public void onSdkPause(Activity activity) {
    }

    public void sdkDestroy() {
    }
}
