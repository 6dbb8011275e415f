package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 122 (PPTV), whose channel SDK can't be had here.
 */
public class SySdkTvAdapter extends StandInChannelAdapter {
    public SySdkTvAdapter() {
        super("pptv");
    }
}
