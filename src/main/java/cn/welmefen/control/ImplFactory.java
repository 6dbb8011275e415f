/*
 * Maps only ids 0 and 33 to adapters, the two ids on which ChannelFactory and
 * ExtendedChannelFactory disagree; any other id returns null.
 */
package cn.welmefen.control;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.impl.FishChannel;
import cn.welmefen.common.impl.FishSdkAdapter;

public class ImplFactory {
	/**
	 * 根据渠道号创建SDK实现，未匹配时返回null
	 */
    public static ChannelSdk create(int chId) {
		ChannelSdk sdkImpl = null;
		switch (chId) {
		case 0:
			sdkImpl = new FishSdkAdapter();
			break;
            case 33:
                // create has no MetaDataUtil to pass, so null is given.
                sdkImpl = new FishChannel(null);
                break;
            default:
                break;
		}
		return sdkImpl;
	}
}
