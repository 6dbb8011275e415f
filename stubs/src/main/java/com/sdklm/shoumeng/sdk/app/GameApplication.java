package com.sdklm.shoumeng.sdk.app;

import android.app.Application;

/**
 * Stand-in for the ShouMeng SDK's GameApplication (can't be had here): its Application-level set-up.
 */
public final class GameApplication {
    private GameApplication() {
    }

    public static void init(Application application) {
    }
}
