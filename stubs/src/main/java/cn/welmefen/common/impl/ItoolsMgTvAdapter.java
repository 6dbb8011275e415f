package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 123 (MGuo), whose channel SDK can't be had here.
 */
public class ItoolsMgTvAdapter extends StandInChannelAdapter {
    public ItoolsMgTvAdapter() {
        super("mguo");
    }
}
