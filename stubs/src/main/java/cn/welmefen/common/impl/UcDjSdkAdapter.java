package cn.welmefen.common.impl;

import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

/**
 * Stand-in adapter of channel 12 (OPPO), whose channel SDK can't be had here.
 */
public class UcDjSdkAdapter extends StandInChannelAdapter {
    public UcDjSdkAdapter(MetaDataUtil metaDataUtil) {
        super("oppo");
        this.metaDataUtil = metaDataUtil;
    }

    /**
     * Opens the channel's forum (reached by reflection from CommonSdkManager.handleIntent).
     */
    public static void callOppoForum() {
        LogUtil.logDebug("oppo forum");
    }
}
