package com.tencent.gameadsdk.sdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Tencent game-ad SDK's TencentGameADAPI (can't be had here): init only, which
 * the real SDK follows by reporting the app's start; here it is written to the log.
 */
public final class TencentGameADAPI {
    private TencentGameADAPI() {
    }

    public static void Init(Application application, boolean debug) {
        Log.d("TencentGameADAPI", "init package=" + application.getPackageName() + " debug=" + debug);
    }
}
