package com.qdazzle.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIn;

/**
 * Stand-in for the QuXuan (qdazzle) common SDK's QCentroSDK (can't be had here). Every answer goes
 * to the ICommonCallback given to initSDK: init 100 (101 without an app id), login 115 with a
 * stand-in account made from the app id and the device (uid, sdk_uid, comsdk_time, comsdk_token),
 * logout 120, exit 142 (the player confirmed), the anti-addiction check 5001 (real-named adult).
 * The real pay reports its result to the game's server only, so pay answers nothing; the pay
 * limit (4000) and server choice (2001) answers come only when the SDK's server sets a limit,
 * which the stand-in has none of.
 */
public final class QCentroSDK {
    public static QCentroSDK currentInstance = new QCentroSDK();
    private Context context;
    private String appId;
    private ICommonCallback callback;

    private QCentroSDK() {
    }

    public static QCentroSDK getInstance() {
        return currentInstance;
    }

    public void initSDK(Activity activity, String appId, String appKey, ICommonCallback callback) {
        this.context = activity.getApplicationContext();
        this.appId = appId;
        this.callback = callback;
        answer(appId == null || appId.isEmpty() ? 101 : 100, null);
    }

    public void loginSDK() {
        String uid = StandIn.account(context, "quxuan" + appId);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("sdk_uid", "qx_" + uid);
        bundle.putString("comsdk_time", time);
        bundle.putString("comsdk_token", StandIn.token(uid + time));
        answer(115, bundle);
    }

    public void logoutSDK() {
        answer(120, null);
    }

    public void checkAntiStatus() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", "1");
        answer(5001, bundle);
    }

    public void pay(PayData data) {
    }

    public void exitSDK() {
        answer(142, null);
    }

    public void exitGame() {
    }

    public void openRealView() {
    }

    public void openPayLimit() {
    }

    public void uploadUserData(UserData data) {
    }

    public void doCallFunc(int funcId, Object arg1, Object arg2, Object arg3) {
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

    private void answer(final int resid, final Bundle bundle) {
        final ICommonCallback target = callback;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.commonCallFunc(resid, 0, appId, bundle);
            }
        });
    }
}
