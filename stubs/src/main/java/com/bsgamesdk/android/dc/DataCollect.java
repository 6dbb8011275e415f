package com.bsgamesdk.android.dc;

import android.app.Activity;

import com.android.data.sdk.domain.model.DataParamsModel;

/**
 * Stand-in for the bilibili game SDK's DataCollect (can't be had here): the data-collection reports,
 * which answer nothing.
 */
public class DataCollect {
    private static final DataCollect INSTANCE = new DataCollect();

    public static DataCollect getInstance() {
        return INSTANCE;
    }

    public void dCInit(Activity activity, DataParamsModel model, String dcKey, ExitCallbackListener listener) {
    }

    public void stop(Activity activity) {
    }

    public void appDestroy(Activity activity) {
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }
}
