/*
 * Does the same init and pay work as FishSdkPlugin against the same com.fishyoo SdkCenterManger
 * singleton, so an init from either class configures that shared instance. init caches the payment
 * callback URL and sets channel id, game id and orientation. pay combines the charge, the
 * logged-in user id and the cached URL into a FishPayInfo and opens the charge view.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.LogUtil;

import com.fishyoo.sdk.SdkCenterManger;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;

/**
 * Same flow as FishSdkPlugin, but its callbackUrl is held separately and set by init.
 */
public class FishSdkPluginV2 {
	static String callbackUrl;
	
	/**
	 * The lock is this class's own, separate from FishSdkPlugin's. Each call replaces callbackUrl.
	 */
	public static synchronized void init(Activity activity,SdkInitInfo sdkinfo) {
		callbackUrl = sdkinfo.getConstants().txHunhePayUrl;
		LogUtil.logDebug("sdk plugin init ");
		FishInitInfo fishInitInfo = new FishInitInfo();
		// A fromId3k of -1 falls back to the metadata channel id. Any other value, including 0, is
		// sent as the channel id.
		if(sdkinfo.getFromId3k() != -1){
			fishInitInfo.setFromId("" + sdkinfo.getFromId3k());
		}else{
			fishInitInfo.setFromId("" + sdkinfo.getMetaDataUtil().getFromId(activity));
		}
		
		LogUtil.logDebug("sdk init chanleId " + fishInitInfo.getFromId());
		
		fishInitInfo.setGameId("" + sdkinfo.getMetaDataUtil().getGameId(activity));
		//设置SDK方向,true为横屏,false为竖屏;
		fishInitInfo.setLandS(sdkinfo.isLandScape());
		SdkCenterManger.getInstance().init(activity,fishInitInfo, new InitCallBack() {
			
			// The init outcome is logged only, so pay can be called before the SDK reports its
			// result.
			@Override
			public void callback(int code, String desc) {
				LogUtil.logDebug("code: " + code + " ," + "desc: "
	                                                        + desc);
			}
		});
	}
	
	public static void pay(Activity activity, SdkChargeInfo chargeInfo) {
		FishPayInfo payInfo = new FishPayInfo();
		//设置用户ID，测试(必填)
		payInfo.setUid(CommonBackLoginInfo.getInstance().userId);
		payInfo.setIsOnlyPay(true);//设置普通支付只有支付界面
		// The amount is divided by 100 on the way in, so 1200 is sent as 12.
		payInfo.setAmount(chargeInfo.getAmount()/100);//	设置充值金额
		payInfo.setCallbackInfo(chargeInfo.getOrderId());//设置游戏订单号（必填）;

		// Null unless init has already run.
		payInfo.setCallbackURL(callbackUrl);//设置支付回调地址（必填）
		payInfo.setServerId(chargeInfo.getServerId());//设置区服，玩家所在的服务器
		payInfo.setServerName(chargeInfo.getServerName());//设置区服名称，玩家当前登录的区服
		payInfo.setRoleId(chargeInfo.getRoleId());//设置角色ID
		payInfo.setTimesTamp(""+System.currentTimeMillis());//在支付的时候，需要把当前时间传过去, 不需要特殊配置
		SdkCenterManger.getInstance().showChargeView(activity,payInfo);
	}
}
