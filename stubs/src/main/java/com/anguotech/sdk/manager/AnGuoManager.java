package com.anguotech.sdk.manager;

import android.app.Activity;

import com.anguotech.sdk.bean.PayInfo;
import com.anguotech.sdk.bean.UserInfoLogin;
import com.anguotech.sdk.interfaces.InitCallBack;
import com.anguotech.sdk.interfaces.LoginCallBack;
import com.anguotech.sdk.interfaces.PayCallBack;

import standin.StandIn;

/**
 * Stand-in for the AnGuo (安果) SDK's AnGuoManager (can't be had here): init, login and pay answer
 * their callbacks on the main thread; login signs in a stand-in account made from the app key and
 * the device, pay answers cancelled unless the stand-ins' paid switch is on.
 */
public class AnGuoManager {
    private static final AnGuoManager INSTANCE = new AnGuoManager();
    private Activity activity;
    private String appKey;

    public static AnGuoManager Instance() {
        return INSTANCE;
    }

    public void Init(Activity activity, String appKey, final InitCallBack callBack) {
        this.activity = activity;
        this.appKey = appKey;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess("初始化成功");
            }
        });
    }

    public void Login(final LoginCallBack callBack) {
        final String uid = StandIn.account(activity, appKey);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoginSuccess(new UserInfoLogin(uid, "ag_" + uid, StandIn.token(uid)));
            }
        });
    }

    public void Pay(PayInfo payInfo, final PayCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callBack.onSuccess("支付成功");
                } else {
                    callBack.onCancel();
                }
            }
        });
    }

    public void isShowBobble(Activity activity, boolean show) {
    }
}
