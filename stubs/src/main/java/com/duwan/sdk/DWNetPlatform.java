package com.duwan.sdk;

import android.app.Activity;

import com.duwan.sdk.callback.DWCallback;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the DuWan (度玩) SDK's DWNetPlatform (can't be had here): every call answers its
 * DWCallback on the main thread with a result code: init 1, login 5 (JSON account_id and token of a
 * stand-in account made from the game's package and the device), pay 7 when paid (only when the
 * stand-ins' paid switch is on) and 8 when not.
 */
public class DWNetPlatform {
    private static final DWNetPlatform INSTANCE = new DWNetPlatform();

    public static DWNetPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, DWCallback callback) {
        answer(callback, 1, "初始化成功");
    }

    public void setDebug(boolean debug) {
    }

    public void login(Activity activity, DWCallback callback) {
        String accountId = StandIn.account(activity, activity.getPackageName());
        JSONObject result = new JSONObject();
        try {
            result.put("account_id", accountId);
            result.put("token", StandIn.token(accountId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(callback, 5, result.toString());
    }

    public void pay(Activity activity, Order order, DWCallback callback) {
        if (StandIn.isPaid()) {
            answer(callback, 7, "支付成功");
        } else {
            answer(callback, 8, "支付取消");
        }
    }

    private static void answer(final DWCallback callback, final int code, final String msg) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg);
            }
        });
    }
}
