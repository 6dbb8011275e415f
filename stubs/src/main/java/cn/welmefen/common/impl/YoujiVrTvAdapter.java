package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 95 (KaoPu), whose channel SDK can't be had here.
 */
public class YoujiVrTvAdapter extends StandInChannelAdapter {
    public YoujiVrTvAdapter() {
        super("kaopu");
    }
}
