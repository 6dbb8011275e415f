package com.anzhi.sdk.middle.manage;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Anzhi (安智) SDK's AnzhiSDK (can't be had here): the GameCallBack given to init
 * receives every answer on the main thread, by code: 3 init done, 0 login (JSON code 200, cptoken,
 * deviceId), 2 pay (JSON payStatus 1 paid, 2 not paid; paid only when the stand-ins' paid switch is
 * on), 4 the player confirmed quitting.
 */
public class AnzhiSDK {
    private static final AnzhiSDK INSTANCE = new AnzhiSDK();
    private GameCallBack callBack;
    private String appKey;

    public static AnzhiSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, String secret, GameCallBack gameCallBack) {
        this.callBack = gameCallBack;
        this.appKey = appKey;
        answer(3, "");
    }

    public void login(Activity activity) {
        String account = StandIn.account(activity, appKey);
        JSONObject result = new JSONObject();
        try {
            result.put("code", 200);
            result.put("cptoken", StandIn.token(account));
            result.put("deviceId", StandIn.account(activity, "device"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(0, result.toString());
    }

    public void pay(String encOrder, String rc4Key) {
        answer(2, "{\"payStatus\":" + (StandIn.isPaid() ? 1 : 2) + "}");
    }

    public void exitGame(Activity activity) {
        answer(4, "");
    }

    public void subGameInfo(String json) {
    }

    public void addPop(Activity activity) {
    }

    public void setPopVisible(Activity activity, boolean visible) {
    }

    public void onResumeInvoked() {
    }

    public void onPauseInvoked() {
    }

    public void onStartInvoked() {
    }

    public void onStopInvoked() {
    }

    public void onDestoryInvoked() {
    }

    public void onNewIntentInvoked(Intent intent) {
    }

    private void answer(final int code, final String json) {
        final GameCallBack target = callBack;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.callBack(code, json);
            }
        });
    }
}
