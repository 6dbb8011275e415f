package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 180 (liebaoyidong), whose channel SDK can't be had here.
 */
public class TouxiaoSdkAdapter extends StandInChannelAdapter {
    public TouxiaoSdkAdapter() {
        super("liebaoyidong");
    }
}
