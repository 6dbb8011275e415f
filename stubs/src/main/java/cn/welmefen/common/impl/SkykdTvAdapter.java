package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 120 (Mzw), whose channel SDK can't be had here.
 */
public class SkykdTvAdapter extends StandInChannelAdapter {
    public SkykdTvAdapter() {
        super("mzw");
    }
}
