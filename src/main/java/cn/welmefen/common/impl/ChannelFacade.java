/*
 * The constructor and both static methods hand straight through to YsdkChannel, passing the
 * MetaDataUtil and adding no logic of their own.
 */
package cn.welmefen.common.impl;

import cn.welmefen.common.util.MetaDataUtil;

/**
 * qq平台入口
 */
public class ChannelFacade extends YsdkChannel {

	public ChannelFacade(MetaDataUtil metaDataUtil) {
		super(metaDataUtil);
	}

	/**
	 * 轮询没有发出的订单
	 */
	public static void cacheOrderExecutePolling()
	{
		YsdkChannel.cacheOrderExecutePolling();
	}

	public static void callYSDKForum()
	{
		YsdkChannel.callYSDKForum();
	}
}
