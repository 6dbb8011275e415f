package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 57 (PPS), whose channel SDK can't be had here.
 */
public class Channel57Adapter extends StandInChannelAdapter {
    public Channel57Adapter() {
        super("pps");
    }
}
