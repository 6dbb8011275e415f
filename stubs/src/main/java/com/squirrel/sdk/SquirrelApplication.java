package com.squirrel.sdk;

import android.content.Context;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SquirrelApplication (can't be had here): the
 * Application context, which the stand-in Squirrel signs in against.
 */
public final class SquirrelApplication {
    static Context context;

    private SquirrelApplication() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
