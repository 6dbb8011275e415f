package com.lewanduo.sdk.util;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Lewan SDK's PromptManager (can't be had here): its exit dialog, which the
 * player confirms here, on the main thread.
 */
public final class PromptManager {
    private PromptManager() {
    }

    /**
     * The exit dialog's buttons: more games, exit, cancel.
     */
    public interface ExitClickListener {
        void onmore();

        void onExit();

        void onCancer();
    }

    public static void showExitSystem(Activity activity, final ExitClickListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }
}
