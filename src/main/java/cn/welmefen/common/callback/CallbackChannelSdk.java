/*
 * Adds to ChannelSdk an init that reports back through a SplashCallback.
 */
package cn.welmefen.common.callback;

import android.app.Activity;

public interface CallbackChannelSdk extends ChannelSdk {
    void initWithCallback(Activity activity, SplashCallback callback);
}
