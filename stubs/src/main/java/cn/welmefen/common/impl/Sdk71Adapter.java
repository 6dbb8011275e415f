package cn.welmefen.common.impl;

import android.app.Activity;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;

/**
 * Stand-in adapter of channel 6 (DANGLE), whose channel SDK can't be had here.
 */
public class Sdk71Adapter extends StandInChannelAdapter {
    public Sdk71Adapter() {
        super("dangle");
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return makeOrder(chargeInfo);
    }
}
