package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 127 (Samsung_YX), whose channel SDK can't be had here.
 */
public class CooyunTvAdapter extends StandInChannelAdapter {
    public CooyunTvAdapter() {
        super("samsungyx");
    }
}
