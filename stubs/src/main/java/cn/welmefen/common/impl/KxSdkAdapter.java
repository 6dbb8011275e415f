package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 80 (GAME_37), whose channel SDK can't be had here.
 */
public class KxSdkAdapter extends StandInChannelAdapter {
    public KxSdkAdapter() {
        super("game_37");
    }
}
