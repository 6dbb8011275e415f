/*
 * Adapts the Q599wanSDK singleton to the host's ChannelSdk and ActivityChannelSdk contracts. init2
 * reads the app id and key from metadata, registers the one listener, and then initializes. From
 * then on, init, login, payment and error outcomes reach the PayChannelSdk callback through that
 * listener. Logins are forwarded to the backend with the session id and username. Payments divide
 * the amount by 100 into a decimal string. init2 must run first, because callback is set only
 * there.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.q599wan.sdk.Q599wanListener;
import com.q599wan.sdk.Q599wanSDK;
import com.q599wan.sdk.inner.base.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class Q599wanAdapter implements ChannelSdk, ActivityChannelSdk {

	private PayChannelSdk callback;
	private Activity activity;
	private MetaDataUtil metaDataUtil;
	private String appId;
	private String appKey;
	
	/**
	 * callback is set in init2 before this listener is registered, so events delivered after
	 * registration always find it set.
	 */
	private Q599wanListener listener = new Q599wanListener() {
		
		@Override
		public void onResult(int resultCode, String msg) {
			LogUtil.logDebug("onResult code : " + resultCode + " , msg : " + msg);
			// -100 reports init failure. -300 goes through notifyState(-2), and -200 goes through
			// notifyResult(-1). Every other code is only logged.
			switch (resultCode) {
			case -100:
				callback.onInitResult("初始化失败", -1);
				break;
			case -300:
				callback.notifyState(-2);
				break;
			case -200:
				callback.notifyResult(-1);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onPayResult(String orderNo) {
			LogUtil.logDebug("onPayResult , msg : " + orderNo);
			callback.notifyState(0);
		}
		
		@Override
		public void onLogout() {
			LogUtil.logDebug("onLogout");
		}
		
		@Override
		public void onLoginResult(LoginResult loginResult) {
			LogUtil.logDebug("onLoginResult : " + loginResult.toString());
			JSONObject extraJson = new JSONObject();
			try {
				// The backend receives uuid as the user id and username as the name, with sid and
				// username in the extra JSON. If a put throws, the request is never sent.
				extraJson.put("sid", loginResult.getSessionId());
				extraJson.put("username", loginResult.getUsername());
				callback.sendRequest(loginResult.getUuid(), loginResult.getUsername(), extraJson, null, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onInit() {
			callback.onInitResult("初始化成功", 0);
		}
		
		@Override
		public void onIDVerification() {
		}
		
		@Override
		public void onEnterGameResult() {
			LogUtil.logDebug("onEnterGameResult");
		}
	};
	
	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		// Appending "" turns the metadata app id into a String, whatever type it has.
		appId = metaDataUtil.getAppId(activity) + "";
		appKey = metaDataUtil.getAppKey(activity);
		
		// Registered before wdInital so that any result init reports already finds the listener in
		// place.
		Q599wanSDK.getInstance().wdSetListener(listener);
		Q599wanSDK.getInstance().wdInital(activity, appId, appKey);
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
		return null;
	}
	
	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		Q599wanSDK.getInstance().wdLogin();
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		LogUtil.logDebug("透传信息 : " + sdkChargeInfo.getCallBackInfo());
		// The amount is divided by 100 as a float: 650 becomes "6.5" and 600 becomes "6.0". The
		// eighth argument is always the fixed value 0.
		Q599wanSDK.getInstance().wdPay(
		String.valueOf(sdkChargeInfo.getAmount() / 100f),
		sdkChargeInfo.getServerName(),
		sdkChargeInfo.getServerId(),
		sdkChargeInfo.getRoleName(),
		sdkChargeInfo.getRoleId(),
		sdkChargeInfo.getRoleLevel(),
		sdkChargeInfo.getProductName(),
		0,
		sdkChargeInfo.getOrderId(),
		sdkChargeInfo.getCallBackInfo()
		);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Only logs out. No new login is started here, and the listener's onLogout only logs.
		Q599wanSDK.getInstance().wdLogout();
	}
	
	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean flag) {
		this.activity = activity;
	}

	@Override
	public String getSdkName() {
		return "1.0.7";
	}

	@Override
	public String getSdkVersion() {
		return "i9";
	}

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
		// Role data goes straight to the SDK on each call, and nothing is cached for later
		// reports.
		Q599wanSDK.getInstance().wdEnterGame(
				   sdkExtendData.getServceId(),//角色区服id
				   sdkExtendData.getServceName(), //角色区服名称
				   sdkExtendData.getRoleId(),
				   sdkExtendData.getRoleName(),
				   sdkExtendData.getRoleLevel(),
				   sdkExtendData.getVipLevel(),//角色vip 
				   ""//角色帮派
				   );
	}

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		Q599wanSDK.getInstance().onActivityDestroy();
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		Q599wanSDK.getInstance().onActivityResume();
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		Q599wanSDK.getInstance().onActivityPause();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode,
			Intent data) {
		// Only stores the activity. No result is forwarded to the SDK.
		this.activity = activity;
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
	}

}
