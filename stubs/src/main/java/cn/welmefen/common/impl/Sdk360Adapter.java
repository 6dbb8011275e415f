package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 3 (QIHU360), whose channel SDK can't be had here.
 */
public class Sdk360Adapter extends StandInChannelAdapter {
    public Sdk360Adapter() {
        super("360");
    }
}
