package cn.welmefen.common.impl;

import android.app.Activity;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.util.MetaDataUtil;

/**
 * Stand-in adapter of channel 32 (MEIZU), whose channel SDK can't be had here.
 */
public class BddjSdkAdapter extends StandInChannelAdapter {
    public BddjSdkAdapter(MetaDataUtil metaDataUtil) {
        super("meizu");
        this.metaDataUtil = metaDataUtil;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return makeOrder(chargeInfo);
    }
}
