package com.zqhy.sdk.ui;

import android.content.Context;

/**
 * Stand-in for the Lehihi (zqhy) SDK's FloatWindowManager (can't be had here): the float button,
 * which has nothing to show here.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showFloat() {
    }

    public void hideFloat() {
    }

    public void destroyFloat() {
    }
}
