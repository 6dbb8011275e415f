package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 84 (MZYW), whose channel SDK can't be had here.
 */
public class KxqxwSdkAdapter extends StandInChannelAdapter {
    public KxqxwSdkAdapter() {
        super("mzyw");
    }
}
