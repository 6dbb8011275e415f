package com.lewanduo.sdk.service;

import android.app.Activity;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Lewan SDK's LwService (can't be had here). Login signs in a stand-in account of
 * the app id given to init and hands back its JSON (code, userId, userName, registTime, password,
 * token, channelId). A payment is cancelled at the cashier unless the stubs' paid switch is on;
 * then the order is submitted and paid. Answers arrive on the main thread.
 */
public final class LwService {
    private static final LwService INSTANCE = new LwService();

    private Activity activity;
    private String appId;

    private LwService() {
    }

    public static LwService getInstance() {
        return INSTANCE;
    }

    public void init(Activity gameActivity, HashMap<String, String> params) {
        activity = gameActivity;
        appId = params.get("app_id");
    }

    public void goToLogin(final LoginView.LoginStateInfo stateInfo) {
        String userId = StandIn.account(activity, appId);
        final JSONObject user = new JSONObject();
        try {
            user.put("code", StandIn.token(userId));
            user.put("userId", userId);
            user.put("userName", "lw_" + userId);
            user.put("registTime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
            user.put("password", StandIn.token(userId + "|" + appId));
            user.put("token", StandIn.token(userId));
            user.put("channelId", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                stateInfo.onLoginSuccess(user.toString());
            }
        });
    }

    public void goToYBALPay(HashMap order, final ILewanPayCallBack callBack) {
        final boolean paid = StandIn.isPaid();
        final TreeMap<String, String> money = new TreeMap<String, String>();
        money.put("gameOrderId", String.valueOf(order.get("gameOrderId")));
        money.put("gamePayMoney", String.valueOf(order.get("gamePayMoney")));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onSubmint(money);
                    callBack.onPaySuccess(money);
                } else {
                    callBack.onCancel();
                }
            }
        });
    }

    public void goInServer(HashMap<String, String> params) {
    }

    public void userRoleInfo(HashMap<String, String> params) {
    }
}
