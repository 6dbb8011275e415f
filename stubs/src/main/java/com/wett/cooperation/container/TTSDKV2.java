package com.wett.cooperation.container;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import standin.StandIn;

/**
 * Stand-in for the TT game SDK's TTSDKV2 (can't be had here): init, login, pay, logout and uninit
 * (exit) answer on the main thread through the SdkCallback handed in, code 0 meaning success.
 */
public class TTSDKV2 {
    private static final TTSDKV2 INSTANCE = new TTSDKV2();
    private SdkCallback<String> logoutListener;
    private String gameId;
    private String uid;
    private String session;

    public static TTSDKV2 getInstance() {
        return INSTANCE;
    }

    public void prepare(Application application) {
    }

    /**
     * The game id is the app's package, which is where the SDK reads its settings from.
     */
    public void init(Activity activity, GameInfo gameInfo, boolean debug, int orientation,
                     SdkCallback<String> callback) {
        gameId = activity.getPackageName();
        answer(callback, 0, "init");
    }

    public void onCreate(Activity activity) {
    }

    public void setLogoutListener(SdkCallback<String> listener) {
        logoutListener = listener;
    }

    public void login(Activity activity, String tag, SdkCallback<String> callback) {
        uid = StandIn.account(activity, gameId);
        session = StandIn.token(uid);
        answer(callback, 0, uid);
    }

    public String getGameId() {
        return gameId;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }

    public boolean isLogin() {
        return uid != null;
    }

    public void pay(Activity activity, PayInfo payInfo, SdkCallback<String> callback) {
        if (StandIn.isPaid()) {
            answer(callback, 0, "paid");
        } else {
            answer(callback, -1, "cancelled");
        }
    }

    public void logout(Activity activity) {
        uid = null;
        session = null;
        if (logoutListener != null) {
            answer(logoutListener, 0, "logout");
        }
    }

    /**
     * The player confirms leaving the game.
     */
    public void uninit(Activity activity, SdkCallback<String> callback) {
        answer(callback, 0, "exit");
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFloatView(Activity activity) {
    }

    public void submitGameRoleInfo(Activity activity, String scene, int serverId, String serverName, String roleId,
                                   String roleName, int level, int vip, long power, String ext) {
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    private static void answer(final SdkCallback<String> callback, final int code, final String result) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, result);
            }
        });
    }
}
