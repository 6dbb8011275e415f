package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 37 (FANYUE), whose channel SDK can't be had here.
 */
public class BaiduMccSdkAdapter extends StandInChannelAdapter {
    public BaiduMccSdkAdapter() {
        super("fanyue");
    }
}
