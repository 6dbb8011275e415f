package com.douyu.gamesdk;

import android.app.Activity;
import android.graphics.Bitmap;

import standin.StandIn;

/**
 * Stand-in for the Douyu (斗鱼) game SDK's DouyuGameSdk (can't be had here): every call answers its
 * DouyuCallback on the main thread. Login hands over the session id (sid) of a stand-in account made
 * from the game's package and the device; pay answers an error unless the stand-ins' paid switch is
 * on; the exit dialog answers as if the player confirmed quitting.
 */
public class DouyuGameSdk {
    private static final DouyuGameSdk INSTANCE = new DouyuGameSdk();

    public static DouyuGameSdk getInstance() {
        return INSTANCE;
    }

    public static String getSDKVersion() {
        return "3.0.7";
    }

    public void setSdkCallback(DouyuCallback callback) {
    }

    public void login(Activity activity, final DouyuCallback callback) {
        String account = StandIn.account(activity, activity.getPackageName());
        final DouyuSdkParams params = new DouyuSdkParams().put("sid", StandIn.token(account));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(params);
            }
        });
    }

    public void pay(final DouyuSdkParams params, final DouyuCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callback.onSuccess(params);
                } else {
                    callback.onError("-1", "支付取消");
                }
            }
        });
    }

    public void showExitDialog(Activity activity, final DouyuCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new DouyuSdkParams());
            }
        });
    }

    /**
     * The splash image for the screen's orientation.
     */
    public Bitmap getSplashBitmap(Activity activity, boolean portrait) {
        return portrait ? Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    }
}
