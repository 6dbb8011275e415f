package com.traceless.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.traceless.gamesdk.bean.GameRoleData;
import com.traceless.gamesdk.bean.PayData;
import com.traceless.gamesdk.bean.SDKConfig;
import com.traceless.gamesdk.constant.JConstant;
import com.traceless.gamesdk.interfaces.OnGameExitListener;
import com.traceless.gamesdk.interfaces.OnInitSdkListener;
import com.traceless.gamesdk.interfaces.OnSDKEventListener;

import standin.StandIn;

/**
 * Stand-in for the Traceless game SDK's TracelessGamesApi (can't be had here): init answers event 9
 * (else 10); later results arrive on the main thread as events of the listener given to reCallBack:
 * 1 login, 4/5 pay, 8 logout, 17 role synced. Exit answers 7.
 */
public class TracelessGamesApi {
    private static final TracelessGamesApi INSTANCE = new TracelessGamesApi();
    private OnSDKEventListener listener;
    private String appKey;

    public static TracelessGamesApi getInstance() {
        return INSTANCE;
    }

    /**
     * Init fails without an app key.
     */
    public void initSdk(Activity activity, SDKConfig config, final OnInitSdkListener initListener) {
        appKey = config.appKey;
        final boolean ok = !TextUtils.isEmpty(config.appKey);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initListener.onEvent(ok ? 0 : -1, ok ? 9 : 10);
            }
        });
    }

    public void reCallBack(OnSDKEventListener eventListener) {
        listener = eventListener;
    }

    public void login(Activity activity) {
        String uid = StandIn.account(activity, appKey);
        Bundle result = new Bundle();
        result.putString(JConstant.USERKEY, uid);
        result.putString(JConstant.TOKENKEY, StandIn.token(uid));
        event(1, result);
    }

    public void logout() {
        event(8, null);
    }

    public void pay(Activity activity, PayData payData) {
        event(StandIn.isPaid() ? 4 : 5, null);
    }

    /**
     * The player confirms leaving the game.
     */
    public void gameExit(Activity activity, final OnGameExitListener exitListener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                exitListener.onEvent(7);
            }
        });
    }

    public void showFloatball(Activity activity) {
    }

    public void hideFloatball(Activity activity) {
    }

    public void synchroniGameData(Activity activity, GameRoleData data) {
        event(17, null);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void event(final int code, final Bundle result) {
        final OnSDKEventListener target = listener;
        if (target == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onEvent(code, result);
            }
        });
    }
}
