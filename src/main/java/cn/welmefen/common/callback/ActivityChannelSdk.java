/*
 * Extends ChannelSdk with Activity lifecycle hooks, each given the Activity; onActivityResult2
 * also gets the request code, result code and Intent, and onNewIntent2 the new Intent.
 */
package cn.welmefen.common.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityChannelSdk extends ChannelSdk{
    void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent2(Activity activity, Intent intent);

    void onResume2(Activity activity);

    void onPause2(Activity activity);

    void onDestroy2(Activity activity);

    void onStop2(Activity activity);

    void onRestart2(Activity activity);
}
