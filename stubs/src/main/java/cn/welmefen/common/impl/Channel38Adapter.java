package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 38 (COOLPAD), whose channel SDK can't be had here.
 */
public class Channel38Adapter extends StandInChannelAdapter {
    public Channel38Adapter() {
        super("coolpad");
    }
}
