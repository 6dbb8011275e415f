package cn.welmefen.common.impl;

import cn.welmefen.common.util.MetaDataUtil;

/**
 * Stand-in adapter of channel 201 (douyin), whose channel SDK can't be had here.
 */
public class ManchaSdkAdapter extends StandInChannelAdapter {
    public ManchaSdkAdapter(MetaDataUtil metaDataUtil) {
        super("douyin");
        this.metaDataUtil = metaDataUtil;
    }
}
