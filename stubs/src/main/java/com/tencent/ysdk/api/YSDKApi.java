package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import standin.StandIn;

/**
 * Stand-in for Tencent YSDK's YSDKApi (can't be had here): a QQ or WeChat login answers
 * OnLoginNotify with a stand-in account; a recharge answers OnPayNotify, cancelled unless a test has
 * set the paid switch. Answers arrive on the main thread.
 */
public final class YSDKApi {
    private static Context context;
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static IScreenImageCapturer screenCapturer;
    private static UserLoginRet login;

    private YSDKApi() {
    }

    public static void onCreate(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    /**
     * A launch from QQ or WeChat would be reported through OnWakeupNotify; none happens here.
     */
    public static void handleIntent(Intent intent) {
    }

    public static void login(final ePlatform platform) {
        String openId = StandIn.account(context, "ysdk|" + platform.name());
        final UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.ret = 0;
        ret.platform = platform == ePlatform.QQ ? 1 : 2;
        ret.open_id = openId;
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = StandIn.token(openId + "|pf");
        ret.accessToken = StandIn.token(openId);
        ret.payToken = platform == ePlatform.QQ ? StandIn.token(openId + "|pay") : "";
        login = ret;
        final UserListener listener = userListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        login = null;
    }

    /**
     * Copies the current login into ret; without one ret keeps its values.
     */
    public static void getLoginRecord(UserLoginRet ret) {
        UserLoginRet current = login;
        if (current != null) {
            ret.flag = current.flag;
            ret.ret = current.ret;
            ret.platform = current.platform;
            ret.open_id = current.open_id;
            ret.pf = current.pf;
            ret.pf_key = current.pf_key;
            ret.accessToken = current.accessToken;
            ret.payToken = current.payToken;
        }
    }

    public static void queryUserInfo(ePlatform platform) {
        final UserListener listener = userListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnRelationNotify(new UserRelationRet());
                }
            }
        });
    }

    /**
     * Paid: ret 0, payState 0, the saved amount and the caller's ysdkExtInfo back; otherwise
     * cancelled by the user (flag 4001).
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
            String ysdkExtInfo, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.ysdkExtInfo = ysdkExtInfo;
        ret.platform = login == null ? 0 : login.platform;
        if (StandIn.isPaid() && login != null) {
            ret.ret = 0;
            ret.payState = 0;
            ret.realSaveNum = Integer.parseInt(saveValue);
            ret.msg = "支付成功";
            ret.extendInfo = "";
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.payState = -1;
            ret.msg = "用户取消支付";
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
