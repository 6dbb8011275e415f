package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu (百度多酷) game SDK's ActivityAnalytics (can't be had here): the activity's
 * usage reports, which answer nothing.
 */
public class ActivityAnalytics {
    public ActivityAnalytics(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
