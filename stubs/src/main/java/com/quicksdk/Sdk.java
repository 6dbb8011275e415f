package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import standin.StandIn;

/**
 * Stand-in for the Quick SDK's Sdk (can't be had here): init answers through the init notifier
 * (failed without a product code), exit through the exit notifier as the player confirming.
 */
public final class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    Context context;
    String productCode;

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, String productCode, String productKey) {
        this.context = activity.getApplicationContext();
        this.productCode = productCode;
        final boolean ready = productCode != null && !productCode.isEmpty();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    QuickSDK.getInstance().initNotifier.onSuccess();
                } else {
                    QuickSDK.getInstance().initNotifier.onFailed("no product code", "");
                }
            }
        });
    }

    public void exit(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().exitNotifier.onSuccess();
            }
        });
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
