package com.sdklm.entity;

import android.app.Activity;

/**
 * Stand-in for the ShouMeng SDK's SDKLoginInfo (can't be had here): the Activity the login page
 * opens on.
 */
public class SDKLoginInfo {
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
