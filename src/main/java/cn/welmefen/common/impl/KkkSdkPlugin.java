/*
 * Sends init settings and charge orders to the kkk SdkCenterManger singleton. init caches two
 * payment callback URLs and sets channel id, game id and orientation. pay fills a KkkPayInfo from
 * the charge, the logged-in user id, the metadata client secret and one cached URL chosen by
 * platform id. It then attaches an expand map of order and game fields and opens the charge view.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Static bridge to the kkk SDK; init must run before pay, because pay reads the callback URLs
 * that init stores.
 */
public class KkkSdkPlugin {
	
	static String txCallbackUrl;
	static String yybCallbackUrl;
	
	/**
	 * Serialized on the class. Every call overwrites both cached URLs with the values from the
	 * init constants.
	 */
	public static synchronized void init(Activity activity,SdkInitInfo sdkinfo) {
		txCallbackUrl = sdkinfo.getConstants().txHunhePayUrl;
		yybCallbackUrl = sdkinfo.getConstants().yybHunhePayUrl;
		LogUtil.logDebug("kkk plugin init ");
		KkkinitInfo info = new KkkinitInfo();
		//如果是3K渠道,需要返回从参数中读取到的渠道号;
		if (sdkinfo.getFromId3k() > 0) {
			// Only a positive fromId3k is taken. With 0 or -1 the channel id falls back to the
			// value in metadata.
			info.setFromId("" + sdkinfo.getFromId3k());
		} else {
			info.setFromId("" + sdkinfo.getMetaDataUtil().getFromId(activity));
		}
		
		LogUtil.logDebug("kkk init chanleId " + info.getFromId());
		
		info.setGameId("" + sdkinfo.getMetaDataUtil().getGameId(activity));
		//设置SDK方向,true为横屏,false为竖屏;
		info.setLandS(sdkinfo.isLandScape());
		SdkCenterManger.getInstance().init(activity,info, new InitCallBack() {
			
			@Override
			public void callback(int code, String desc) {
				LogUtil.logDebug("code: " + code + " ," + "desc: "
	                                                        + desc);
			}
		});
	}
	
	/**
	 * Package-private. The channel argument is passed to the SDK only through the expand map,
	 * under the key "channel".
	 */
	static void pay(final Activity activity,final SdkChargeInfo chargeInfo,final MetaDataUtil metaDataUtil,String channel) {
		KkkPayInfo info = new KkkPayInfo();
		//设置用户ID，测试(必填)
		info.setUid(CommonBackLoginInfo.getInstance().userId);
		info.setIsOnlyPay(true);//设置普通支付只有支付界面
		// The charge amount is divided by 100, so 3000 becomes 30.
		info.setAmount(chargeInfo.getAmount()/100);//	设置充值金额
		info.setCallbackInfo(chargeInfo.getOrderId());//设置游戏订单号（必填）;
		// Platform id 33 selects txCallbackUrl; every other id uses yybCallbackUrl. Both are null if
		// init has not run.
		if(metaDataUtil.getPlatformId(activity) == 33){
			info.setCallbackURL(txCallbackUrl);//设置支付回调地址（必填）
		}else{
			info.setCallbackURL(yybCallbackUrl);//设置支付回调地址（必填）
		}
		info.setServerId(chargeInfo.getServerId());//设置区服，玩家所在的服务器
		info.setServerName(chargeInfo.getServerName());//设置区服名称，玩家当前登录的区服
		info.setRoleId(chargeInfo.getRoleId());//设置角色ID
		info.setTimesTamp(""+System.currentTimeMillis());//在支付的时候，需要把当前时间传过去
		info.setClientSecret(metaDataUtil.getClientSecret(activity));//游戏在快快开分配的client_secret

		try{
			// If the charge already carries an expand map, the five keys below are written into
			// that same map and replace any earlier values under those names.
			Map<String,Object> map = chargeInfo.getExpand();
			if(map == null){
				map = new HashMap<String, Object>();
			}
			map.put("pay_channel_id", chargeInfo.getPayChannelId());
			map.put("rh_game_id",metaDataUtil.getRhGameId(activity));
			map.put("game_name", metaDataUtil.getGameName(activity));
			map.put("channel",channel);
			map.put("out_order_id",chargeInfo.getOrderId());
			if(map!=null){
				info.setExpand(map);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		SdkCenterManger.getInstance().showChargeView(activity,info);
	}

}
