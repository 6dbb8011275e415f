package cn.welmefen.common.impl;

import android.app.Activity;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;

/**
 * Stand-in adapter of channel 204 (NetEaseCloud), whose channel SDK can't be had here.
 */
public class JnqwySdkAdapter extends StandInChannelAdapter {
    public JnqwySdkAdapter() {
        super("neteasecloud");
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return makeOrder(chargeInfo);
    }
}
