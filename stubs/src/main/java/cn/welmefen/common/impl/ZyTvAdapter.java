package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 132 (MaYa), whose channel SDK can't be had here.
 */
public class ZyTvAdapter extends StandInChannelAdapter implements AppIdChannelSdk {
    public ZyTvAdapter() {
        super("maya");
    }

    @Override
    public String getAppId() {
        return metaDataUtil == null ? null : metaDataUtil.getChannelAppId(activity);
    }
}
