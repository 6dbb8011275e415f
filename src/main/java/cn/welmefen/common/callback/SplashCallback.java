package cn.welmefen.common.callback;

import android.graphics.Bitmap;

/**
 * Splash and page results. The channels report the end of their splash under several names; all of
 * them mean onSuccess.
 */
public interface SplashCallback {
    /**
     * Every default method below forwards here, so an implementation that overrides only onSuccess
     * still receives every finish name.
     */
    void onSuccess(String message);

    /**
     * No default method calls this; only failures reach it.
     */
    void onFailure(String message, int code);

    /**
     * A web page's result (KKKINTESDK.onVerifyFinished).
     */
    default void onResult(String result) {
        onSuccess(result);
    }

    default void onFinish(String message) {
        onSuccess(message);
    }

    default void onSplashFinish(String message) {
        onSuccess(message);
    }

    default void onSplashFinished(String message) {
        onSuccess(message);
    }

    /**
     * The channel hands over its splash image to show.
     */
    default void onSplashBitmap(Bitmap bitmap) {
    }
}
