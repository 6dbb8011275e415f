package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 121 (Samsung_AIBEI), whose channel SDK can't be had here.
 */
public class TvdddTvAdapter extends StandInChannelAdapter {
    public TvdddTvAdapter() {
        super("samsung");
    }
}
