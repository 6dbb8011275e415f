package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 135 (wan11), whose channel SDK can't be had here.
 */
public class YueSdkAdapter extends StandInChannelAdapter {
    public YueSdkAdapter() {
        super("wan11");
    }
}
