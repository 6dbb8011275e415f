package cn.welmefen.common.impl;

import cn.welmefen.common.callback.ChannelSdk;

/**
 * A channel whose SDK hands out the app id the game asks for (CommonSdkManager.getAppId).
 */
public interface AppIdChannelSdk extends ChannelSdk {
    /**
     * Each implementation supplies its own id; the interface fixes no format.
     */
    String getAppId();
}
