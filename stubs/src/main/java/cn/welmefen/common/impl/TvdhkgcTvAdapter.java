package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 124 (Nubiya), whose channel SDK can't be had here.
 */
public class TvdhkgcTvAdapter extends StandInChannelAdapter {
    public TvdhkgcTvAdapter() {
        super("nubiya");
    }
}
