/*
 * Adds two Application-level hooks to ChannelSdk: one at app creation, one when the base context
 * is attached.
 */
package cn.welmefen.common.callback;

import android.app.Application;
import android.content.Context;

public interface ApplicationChannelSdk extends ChannelSdk{

    void onAppCreate(Application application);

    void attachBaseContext(Application application, Context context);
}
