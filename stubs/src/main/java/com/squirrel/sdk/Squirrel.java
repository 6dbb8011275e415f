package com.squirrel.sdk;

import android.app.Activity;
import android.content.Intent;

import com.nut.android.sdk.entity.SdkConfig;
import com.sdk.model.LoginResponse;
import com.sdk.model.TSOrderInfo;
import com.sdk.model.TSRoleInfo;
import com.squirrel.sdk.listener.SquirrelInitListener;
import com.squirrel.sdk.listener.SquirrelLoginListener;
import com.squirrel.sdk.listener.SquirrelLogoutListener;
import com.squirrel.sdk.listener.SquirrelPayListener;
import com.squirrel.sdk.listener.SquirrelReportListener;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Squirrel (MuShao) SDK's entry class Squirrel (can't be had here). Init answers
 * success (a failure without a product code); login a stand-in account made from the product code
 * and the device; pay answers cancelled unless a test has set the stubs' paid switch; reports
 * answer success. logout() tells the logout listeners at once, within the call (the game sets and
 * clears its own flag around it).
 */
public final class Squirrel {
    private static final List<SquirrelLogoutListener> logoutListeners = new ArrayList<SquirrelLogoutListener>();
    private static SdkConfig config;
    private static String userCode;

    private Squirrel() {
    }

    public static void setDebug(boolean debug) {
    }

    public static void init(Activity activity, SdkConfig sdkConfig, final SquirrelInitListener listener) {
        config = sdkConfig;
        if (SquirrelApplication.context == null) {
            SquirrelApplication.context = activity.getApplicationContext();
        }
        final String productCode = sdkConfig.getProductCode();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (productCode == null || productCode.isEmpty()) {
                    listener.onInitFailure("no product code");
                } else {
                    listener.onInitSuccess();
                }
            }
        });
    }

    public static void addLogoutListener(SquirrelLogoutListener listener) {
        logoutListeners.add(listener);
    }

    public static void login(Activity activity, final SquirrelLoginListener listener) {
        if (config == null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginFailure("not initialised");
                }
            });
            return;
        }
        userCode = StandIn.account(SquirrelApplication.context, "squirrel" + config.getProductCode());
        final LoginResponse response = new LoginResponse(userCode, StandIn.token(userCode));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(response);
            }
        });
    }

    public static void logout() {
        userCode = null;
        for (SquirrelLogoutListener listener : new ArrayList<SquirrelLogoutListener>(logoutListeners)) {
            listener.onLogoutSuccess();
        }
    }

    public static void pay(final TSOrderInfo orderInfo, final SquirrelPayListener listener) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(orderInfo.getCpOrderNo());
                } else {
                    listener.onPayCancel(orderInfo.getCpOrderNo());
                }
            }
        });
    }

    public static void report(TSRoleInfo roleInfo, final SquirrelReportListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess("report success");
            }
        });
    }

    public static void showToolbar() {
    }

    public static void hideToolbar() {
    }

    public static void exit() {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
