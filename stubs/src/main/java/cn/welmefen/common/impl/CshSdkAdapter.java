package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 79 (SINA), whose channel SDK can't be had here.
 */
public class CshSdkAdapter extends StandInChannelAdapter {
    public CshSdkAdapter() {
        super("sina");
    }
}
