package cn.welmefen.common.impl;

/**
 * Stand-in adapter of channel 137 (SongShu), whose channel SDK can't be had here.
 */
public class QiquanSdkAdapter extends StandInChannelAdapter {
    public QiquanSdkAdapter() {
        super("songshu");
    }
}
