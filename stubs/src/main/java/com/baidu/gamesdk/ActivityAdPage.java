package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu (百度多酷) game SDK's ActivityAdPage (can't be had here): the SDK's ad page,
 * which shows nothing here.
 */
public class ActivityAdPage {
    public ActivityAdPage(Activity activity, Listener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public interface Listener {
        void onClose();
    }
}
