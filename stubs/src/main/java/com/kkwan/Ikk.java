package com.kkwan;

import android.app.Activity;
import android.content.Intent;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.util.HashMap;

import standin.StandIn;

/**
 * Stand-in for the kkwan (kuyou) SDK's Ikk (can't be had here). Every answer goes to the callback
 * given to init, on the main thread: init succeeds, the login screen signs in a stand-in account
 * of the game's package, a payment answers cancelled unless the stubs' paid switch is on, and
 * logout answers LOGOUT_SUCCESS.
 */
public final class Ikk {
    private static final Ikk INSTANCE = new Ikk();

    private Activity activity;
    private IAPICallback callback;

    private Ikk() {
    }

    public static Ikk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAPICallback apiCallback) {
        this.activity = activity;
        callback = apiCallback;
        answer(RetCode.INIT_SUCCESS, new HashMap<ParamKeys, String>());
    }

    public boolean isSupportToolBar() {
        return true;
    }

    public void showToolBar(ToolBarPos position) {
    }

    public void hideToolBar() {
    }

    public void showLogin(Activity loginActivity) {
        Activity context = loginActivity == null ? activity : loginActivity;
        HashMap<ParamKeys, String> params = new HashMap<ParamKeys, String>();
        String uid = StandIn.account(context, context == null ? "kkwan" : context.getPackageName());
        params.put(ParamKeys.UID, uid);
        params.put(ParamKeys.TOKEN, StandIn.token(uid));
        answer(RetCode.LOGIN_SUCCESS, params);
    }

    public void pay(HashMap<ParamKeys, String> order) {
        HashMap<ParamKeys, String> params = new HashMap<ParamKeys, String>();
        params.put(ParamKeys.ORDER_ID, order.get(ParamKeys.ORDER_ID));
        answer(StandIn.isPaid() ? RetCode.PAY_SUCCESS : RetCode.PAY_CANCEL, params);
    }

    public void logout() {
        answer(RetCode.LOGOUT_SUCCESS, new HashMap<ParamKeys, String>());
    }

    public void onDestroy() {
    }

    public void sendGameData(ParamKeys type, HashMap<ParamKeys, String> data) {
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    private void answer(final RetCode code, final HashMap<ParamKeys, String> params) {
        final IAPICallback target = callback;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.OnComplete(code, params);
            }
        });
    }
}
