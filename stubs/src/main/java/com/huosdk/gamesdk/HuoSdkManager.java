package com.huosdk.gamesdk;

import android.app.Activity;

import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.huosdk.gamesdk.model.AuthInfo;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;

import standin.StandIn;

/**
 * Stand-in for the Huo game SDK's HuoSdkManager (can't be had here): init succeeds, the login
 * screen signs in a stand-in member through the added login listener, logout answers the added
 * logout listener, and a payment answers unpaid unless the stubs' paid switch is on. Answers arrive
 * on the main thread.
 */
public final class HuoSdkManager {
    private static final HuoSdkManager INSTANCE = new HuoSdkManager();

    private Activity activity;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;

    private HuoSdkManager() {
    }

    public static HuoSdkManager getInstance() {
        return INSTANCE;
    }

    public void setScreenOrientation(boolean portrait) {
    }

    public void initSdk(Activity activity, final OnInitSdkListener listener) {
        this.activity = activity;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess("1", "初始化成功");
            }
        });
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void showLogin(boolean showDialog) {
        final OnLoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        final LogincallBack member = new LogincallBack();
        member.mem_id = StandIn.account(activity, activity == null ? "huo" : activity.getPackageName());
        member.uid = member.mem_id;
        member.user_token = StandIn.token(member.mem_id);
        member.authInfo = new AuthInfo();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(member);
            }
        });
    }

    public void logout() {
        final OnLogoutListener listener = logoutListener;
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.logoutSuccess(1, "1", "注销成功");
            }
        });
    }

    public void showPay(CustomPayParam payParam, final OnPaymentListener listener) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    PaymentCallbackInfo info = new PaymentCallbackInfo();
                    info.msg = "支付成功";
                    listener.paymentSuccess(info);
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    error.code = -1;
                    error.msg = "支付取消";
                    listener.paymentError(error);
                }
            }
        });
    }

    public void setRole(RoleInfo role, final SubmitRoleInfoCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.submitSuccess();
            }
        });
    }

    public void recycle() {
    }
}
