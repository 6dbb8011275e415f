package com.xmwsdk.control;

import android.app.Activity;
import android.content.Intent;

import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.GameRoleInfo;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Xiongmaowan SDK's XmwMatrix (can't be had here): init, login, pay and exit answer on
 * the main thread through the callback handed in, code 0 meaning success; a login answers a JSON
 * holding the authorization_code to exchange at the game's server.
 */
public class XmwMatrix {
    private static final XmwMatrix INSTANCE = new XmwMatrix();

    public static XmwMatrix getInstance() {
        return INSTANCE;
    }

    public void initxmw(Activity activity, XmwIDispatcherCallback callback, boolean landscape) {
        answer(callback, 0, "init success");
    }

    /**
     * Called when the player switches account from the float window, which isn't shown here.
     */
    public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
    }

    public void invokeLogin(Activity activity, XmwIDispatcherCallback callback, boolean landscape) {
        String account = StandIn.account(activity, activity.getPackageName());
        try {
            answer(callback, 0, new JSONObject().put("authorization_code", StandIn.token(account)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers 0 when paid, else 2 (cancelled).
     */
    public void invokePay(Activity activity, XmwIDispatcherCallback callback, PayInfo payInfo) {
        if (StandIn.isPaid()) {
            answer(callback, 0, "pay success");
        } else {
            answer(callback, 2, "pay cancelled");
        }
    }

    /**
     * The player confirms leaving the game.
     */
    public void exitAndChangeXMW(Activity activity, XmwIDispatcherCallback callback) {
        answer(callback, 0, "exit");
    }

    public void showXMWFloating() {
    }

    public void dismissXMWFloating() {
    }

    public void setGameRole(GameRoleInfo role) {
    }

    public void upDataRole(GameRoleInfo role) {
    }

    public void closeXmw(Activity activity) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    private static void answer(final XmwIDispatcherCallback callback, final int code, final String data) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(code, data);
            }
        });
    }
}
