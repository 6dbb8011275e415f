package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 76 (SoGou), whose channel SDK can't be had here.
 */
public class KbsxSdkAdapter extends StandInChannelAdapter {
    public KbsxSdkAdapter() {
        super("sogou");
    }
}
