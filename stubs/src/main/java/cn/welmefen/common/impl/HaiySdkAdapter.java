package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 143 (FeiMiao), whose channel SDK can't be had here.
 */
public class HaiySdkAdapter extends StandInChannelAdapter {
    public HaiySdkAdapter() {
        super("feimiao");
    }
}
