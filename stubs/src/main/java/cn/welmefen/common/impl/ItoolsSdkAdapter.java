package cn.welmefen.common.impl;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in adapter of channel 75 (LinYou), whose channel SDK can't be had here.
 */
public class ItoolsSdkAdapter extends StandInChannelAdapter {
    public ItoolsSdkAdapter() {
        super("linyou");
    }

    /**
     * The channel's update check (callExtra "updateApk"): the stand-in has no newer package and
     * answers what 0 on the game's handler.
     */
    public static void updateApk(Context context, Boolean isSdk, Handler handler) {
        if (handler != null) {
            handler.obtainMessage(0, "已是最新版本").sendToTarget();
        }
    }
}
