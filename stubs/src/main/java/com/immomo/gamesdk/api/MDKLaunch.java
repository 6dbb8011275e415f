package com.immomo.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Momo game SDK's MDKLaunch (can't be had here): the intent of the SDK's personal
 * centre page.
 */
public class MDKLaunch {
    public Intent getPersionalCenterActivityIntet(Activity activity) {
        return new Intent("com.immomo.gamesdk.PERSONAL_CENTER").setPackage(activity.getPackageName());
    }
}
