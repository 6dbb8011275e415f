package com.lewanduo.sdk.util;

import android.content.Context;

/**
 * Stand-in for the Lewan SDK's RoundView (can't be had here): the float button, which has nothing
 * to show here.
 */
public final class RoundView {
    private static final RoundView INSTANCE = new RoundView();

    private RoundView() {
    }

    public static RoundView getInstance(Context context) {
        return INSTANCE;
    }

    public void showRoundView() {
    }

    public void dismissRoundView() {
    }

    public void removeView() {
    }
}
