package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;

import standin.StandIn;

/**
 * Stand-in for the Gionee game platform's GamePlatform (can't be had here): signs in a stand-in
 * account of the app key given to init and confirms the quit dialog. Answers arrive on the main
 * thread.
 */
public final class GamePlatform {
    private static String appKey;

    private GamePlatform() {
    }

    /**
     * The sign-in result.
     */
    public interface LoginListener {
        void onSuccess(AccountInfo accountInfo);

        void onError(Object error);

        void onCancel();
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void requestFloatWindowsPermission(Activity activity) {
    }

    public static void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
    }

    public static void loginAccount(Activity activity, boolean autoLogin, final LoginListener listener) {
        final AccountInfo account = new AccountInfo();
        account.mUserId = StandIn.account(activity, appKey);
        account.mPlayerId = account.mUserId;
        account.mToken = StandIn.token(account.mUserId);
        account.mNickName = "玩家" + account.mUserId.substring(1, 5);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(account);
            }
        });
    }

    public static void quitGame(Activity activity, final QuitGameCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onQuit();
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
