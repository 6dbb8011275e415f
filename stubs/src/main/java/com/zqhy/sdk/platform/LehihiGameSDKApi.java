package com.zqhy.sdk.platform;

import android.app.Activity;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;

import standin.StandIn;

/**
 * Stand-in for the Lehihi (zqhy) SDK's LehihiGameSDKApi (can't be had here): init succeeds, login
 * signs in a stand-in account of the app id given to init, a payment answers cancelled unless the
 * stubs' paid switch is on, the exit dialog is confirmed and role reports succeed. Answers arrive
 * on the main thread.
 */
public final class LehihiGameSDKApi {
    private static final LehihiGameSDKApi INSTANCE = new LehihiGameSDKApi();

    private int appId;

    private LehihiGameSDKApi() {
    }

    public static LehihiGameSDKApi getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int gameAppId, String appKey, final InitCallBack callBack) {
        appId = gameAppId;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInitSuccess();
            }
        });
    }

    /**
     * Only the float button's own login calls it back, and there is no float button here.
     */
    public void registerReLoginCallBack(ReLoginCallBack callBack) {
    }

    public void login(Activity activity, final LoginCallBack callBack) {
        final String uid = StandIn.account(activity, String.valueOf(appId));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoginSuccess(uid, "lh_" + uid, StandIn.token(uid));
            }
        });
    }

    public void pay(Activity activity, PayParams params, final PayCallBack callBack) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPaySuccess("支付成功");
                } else {
                    callBack.onPayCancel();
                }
            }
        });
    }

    public void exit(Activity activity, int orientation, final ExitCallBack callBack, Object extra) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onExit();
            }
        });
    }

    public void reFreshGameData(Activity activity, GameDataParams params, final GameDataReFreshCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.reFreshOk();
            }
        });
    }
}
