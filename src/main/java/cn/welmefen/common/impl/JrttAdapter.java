/*
 * Connects the common ChannelSdk and ActivityChannelSdk interfaces to SsGameApi, which is used
 * here only for payment and two lifecycle hooks. init2 saves the PayChannelSdk that carries the
 * init report and each pay result. Login, role reporting and most hooks do nothing beyond storing
 * the Activity, where they do even that.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataUtil;

import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;

/**
 * Adapts the SsGameApi channel. Init only checks that the three metadata values are
 * present; the SDK itself is not called there.
 */
public class JrttAdapter implements ChannelSdk, ActivityChannelSdk {

	private Activity activity;
	PayChannelSdk callback;
	private String appId = "";
	private String appKey = "";
	private String appSecret = "";
	private MetaDataUtil metaDataUtil;
	/**
	 * Starts false and is only ever set to false, so switchAccount2 always goes to showLogin.
	 */
	boolean needLogin =false;
	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInfo, final PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = sdkInfo.getMetaDataUtil();
		appId = metaDataUtil.getChannelAppId(activity);
		appKey = metaDataUtil.getChannelAppKey(activity);
		appSecret = metaDataUtil.getAppSecret(activity);
		// Any empty id, key or secret fails init with -1; otherwise 0 is reported.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
			callback.onSwitchResult("初始化失败,获取参数失败", -1);
		} else {
			callback.onSwitchResult("初始化成功", 0);
		}
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		String out_trade_no = chargeInfo.getOrderId();
		// The amount is passed as is, with no division by 100, so 600 stays 600.
		int price = chargeInfo.getAmount();
		String product_name = chargeInfo.getProductName();
		PayRequestData pay_data = new PayRequestData(out_trade_no, product_name, price);
		SsGameApi.tryPay(this.activity, pay_data, new SSPayCallback() {
			@Override
			public void onPayResult(int resultCode, String msg) {
				// Only result code 0 is reported as success (0); any other code becomes -2 and msg
				// is not used.
				if (resultCode == 0) {
					callback.notifyState(0);
				} else {
					callback.notifyState(-2);
				}
			}
		});
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Returns false and opens no exit flow.
		return false;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		if(needLogin){
			login2(this.activity, loginInfo);
			needLogin=false;
		}else{
			showLogin(this.activity, loginInfo);
		}
	}
	
	private void showLogin(Activity activity, SdkLoginInfo loginInfo){
		
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debug) {
		this.activity = activity;
	}

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public String getSdkName() {
		return "3.0.6";
	}

	@Override
	public String getSdkVersion() {
		return "jrtt";
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData extendData) {

	}

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public void submitRoleInfo3(Activity activity, final SdkExtendData sdkExtendData) {

	}

	@Override
	public void onResume2(Activity activity) {
	}

	@Override
	public void onPause2(Activity activity) {

	}

	@Override
	public void onDestroy2(Activity activity) {
		SsGameApi.onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		SsGameApi.onPause(activity);

	}

	@Override
	public void onRestart2(Activity activity) {

	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {

	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData extendData) {
		
	}

}
