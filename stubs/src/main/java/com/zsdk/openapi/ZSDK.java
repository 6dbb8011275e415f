package com.zsdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.zsdk.sdklib.open.IZSDKCallback;
import com.zsdk.sdklib.open.IZSDKExitCallback;
import com.zsdk.sdklib.open.IZSDKInitCallback;
import com.zsdk.sdklib.open.reqinfo.OrderReq;
import com.zsdk.sdklib.open.reqinfo.RoleInfoReq;
import com.zsdk.sdklib.open.respinfo.UserResp;

import standin.StandIn;

/**
 * Stand-in for the Zhile SDK's ZSDK (can't be had here): init answers 1 (success); login, logout and
 * pay answer on the main thread through the callback set with setZSDKCallback; exit through its own.
 */
public class ZSDK {
    private static final ZSDK INSTANCE = new ZSDK();
    private IZSDKCallback callback;

    public static ZSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Activity activity, final IZSDKInitCallback initCallback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initCallback.onInitResponse(1, "success");
            }
        });
    }

    public void setZSDKCallback(IZSDKCallback zsdkCallback) {
        callback = zsdkCallback;
    }

    public void login(Activity activity) {
        final IZSDKCallback target = callback;
        if (target == null) {
            return;
        }
        String uid = StandIn.account(activity, activity.getPackageName());
        final UserResp user = new UserResp(uid, StandIn.token(uid));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLoginSuccess(user);
            }
        });
    }

    public void logout(Activity activity) {
        final IZSDKCallback target = callback;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onLogout();
            }
        });
    }

    public void pay(Activity activity, OrderReq order) {
        final IZSDKCallback target = callback;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    target.onPayResponse();
                } else {
                    target.onPayFailure(-1, "支付取消");
                }
            }
        });
    }

    public void setRoleData(RoleInfoReq role) {
    }

    /**
     * The player confirms leaving the game.
     */
    public void onExit(Activity activity, final IZSDKExitCallback exitCallback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                exitCallback.onExit();
            }
        });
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
