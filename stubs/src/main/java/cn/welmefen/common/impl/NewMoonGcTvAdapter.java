package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 129 (SZMY), whose channel SDK can't be had here.
 */
public class NewMoonGcTvAdapter extends StandInChannelAdapter {
    public NewMoonGcTvAdapter() {
        super("szmy");
    }
}
