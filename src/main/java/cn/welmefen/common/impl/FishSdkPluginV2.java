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
 * Same flow as FishSdkPlugin, but its callbackUrl is held separately and set by init5.
 */
public class FishSdkPluginV2 {
	static String callbackUrl;
	
	public static synchronized void init5(Activity activity,SdkInitInfo sdkinfo) {
		callbackUrl = sdkinfo.getConstants().txHunhePayUrl;
		LogUtil.logDebug((Object) "sdk plugin init ");
		FishInitInfo mInitInfo = new FishInitInfo();
		// Only -1 falls back to metadata; 0 and other negatives are used as they are.
		if(sdkinfo.getFromId3k() != -1){
			mInitInfo.setFromId("" + sdkinfo.getFromId3k());
		}else{
			mInitInfo.setFromId("" + sdkinfo.getMetaDataUtil().getFromId(activity));
		}
		
		LogUtil.logDebug((Object) ("sdk init chanleId " + mInitInfo.getFromId()));
		
		mInitInfo.setGameId("" + sdkinfo.getMetaDataUtil().getGameId(activity));
		//设置SDK方向,true为横屏,false为竖屏;
		mInitInfo.setLandS(sdkinfo.isLandScape());
		SdkCenterManger.getInstance().init(activity,mInitInfo, new InitCallBack() {
			
			@Override
			public void callback(int code, String desc) {
				LogUtil.logDebug((Object) ("code: " + code + " ," + "desc: "
	                                                        + desc));
			}
		});
	}
	
	/**
	 * Truncating division by 100: 250 cents becomes 2, and 99 becomes 0.
	 */
	public static void pay(Activity activity, SdkChargeInfo param) {
		FishPayInfo info = new FishPayInfo();
		//设置用户ID，测试(必填)
		info.setUid(CommonBackLoginInfo.getInstance().userId);
		info.setIsOnlyPay(true);//设置普通支付只有支付界面
		info.setAmount(param.getAmount()/100);//	设置充值金额
		info.setCallbackInfo(param.getOrderId());//设置游戏订单号（必填）;

		// Null unless init5 has already run.
		info.setCallbackURL(callbackUrl);//设置支付回调地址（必填）
		info.setServerId(param.getServerId());//设置区服，玩家所在的服务器
		info.setServerName(param.getServerName());//设置区服名称，玩家当前登录的区服
		info.setRoleId(param.getRoleId());//设置角色ID
		info.setTimesTamp(""+System.currentTimeMillis());//在支付的时候，需要把当前时间传过去, 不需要特殊配置
		SdkCenterManger.getInstance().showChargeView(activity,info);
	}
}
