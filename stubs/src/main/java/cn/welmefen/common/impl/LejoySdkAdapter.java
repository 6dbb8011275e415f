package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 92 (LieBao), whose channel SDK can't be had here.
 */
public class LejoySdkAdapter extends StandInChannelAdapter {
    public LejoySdkAdapter() {
        super("liebao");
    }
}
