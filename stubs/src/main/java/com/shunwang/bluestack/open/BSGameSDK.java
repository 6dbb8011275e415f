package com.shunwang.bluestack.open;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the BlueStacks game SDK's BSGameSDK (can't be had here): every call answers its
 * BSCallbackListener on the main thread with status 0 (done); login hands over a LoginResult of a
 * stand-in account made from the app id and the device; pay answers -1 (not paid) unless the
 * stand-ins' paid switch is on.
 */
public class BSGameSDK {
    private static final BSGameSDK INSTANCE = new BSGameSDK();
    private String appId;

    public static BSGameSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, String appId, String partner, BSOrientation orientation,
            BSCallbackListener<String> listener, BSEnvironment environment) {
        this.appId = appId;
        answer(listener, 0, "初始化成功");
    }

    public void login(Activity activity, BSCallbackListener<LoginResult> listener) {
        String guid = StandIn.account(activity, appId);
        answer(listener, 0, new LoginResult(guid, StandIn.token(guid)));
    }

    public void logout(Activity activity, BSCallbackListener<String> listener) {
        answer(listener, 0, "注销成功");
    }

    public void pay(Activity activity, PayData payData, BSCallbackListener<String> listener) {
        if (StandIn.isPaid()) {
            answer(listener, 0, "支付成功");
        } else {
            answer(listener, -1, "支付失败");
        }
    }

    private static void answer(final BSCallbackListener<?> listener, final int status, final Object msg) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(status, msg);
            }
        });
    }
}
