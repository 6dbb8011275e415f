package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

/**
 * Stand-in for Tencent YSDK's ImmersiveIconApi (can't be had here): opens a feature (the forum,
 * "bbs") of the YSDK icon; here it only logs.
 */
public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String feature) {
        Log.d("ysdk-standin", "performFeature " + feature);
    }
}
