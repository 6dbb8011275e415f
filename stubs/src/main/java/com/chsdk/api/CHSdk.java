package com.chsdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import standin.StandIn;

/**
 * Stand-in for the CaoHua (草花) SDK's CHSdk (can't be had here): every call answers its callback on
 * the main thread. Login signs in a stand-in account made from the game's package and the device;
 * pay answers failed unless the stand-ins' paid switch is on; the back key's exit dialog answers as
 * if the player confirmed quitting.
 */
public final class CHSdk {
    private CHSdk() {
    }

    public static void onApplicationCreate(Application application) {
    }

    public static void init(Activity activity, int orientation, final InitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.initFinished(false);
            }
        });
    }

    public static void handleBackAction(Activity activity, final ExitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.exit();
            }
        });
    }

    public static void login(Activity activity, final LoginCallBack callBack, boolean autoLogin) {
        final String uid = StandIn.account(activity, activity.getPackageName());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.success("ch_" + uid, uid, StandIn.token(uid));
            }
        });
    }

    public static void switchAccount(Activity activity, final SwitchAccountCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.finish();
            }
        });
    }

    public static void onlinePay(Activity activity, String orderId, int yuan, int chargeMount, String productName,
            String callbackInfo, String callbackUrl, final PayCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callBack.success("支付成功");
                } else {
                    callBack.failed("支付取消");
                }
            }
        });
    }

    public static void enterGame(Activity activity, String serverId, String serverName, String roleId,
            String roleName, int level, final EnterGameCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public static void updateLevel(String roleName, int level, final UpdateRoleCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void handleCHPayStatus(Activity activity, Intent data, int requestCode, int resultCode) {
    }
}
