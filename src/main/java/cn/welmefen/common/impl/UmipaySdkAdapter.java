/*
 * Bridges a second channel SDK to the common ChannelSdk contract. init2 reads an app id and secret
 * through MetaDataUtil, initialises the SDK together with the shared account listener, and reports
 * the outcome; after that, login, logout and switch results arrive through that listener, not from
 * login2 itself. The logged-in user held in userInfo decides whether the floating menu may be
 * shown. Payments report through the shared payListener, and role data goes through reportRoleInfo
 * with one type code per event.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameRolerInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import org.json.JSONObject;

public class UmipaySdkAdapter implements ChannelSdk {
	protected PayChannelSdk callback;
	private Activity activity;

	private MetaDataUtil metaDataUtil;
	private GameUserInfo userInfo = null;
	/**
	 * Shared by every payment: type 2 reports state 0, and any other type reports -2.
	 */
	private PayCallbackListener payListener = new PayCallbackListener() {

		@Override
		public void onPay(int type) {
			if (type == 2) {
				callback.notifyState(0);
			} else {
				callback.notifyState(-2);
			}
		}
	};

	@Override
	public String getSdkVersion() {
		return "umi";
	}

	@Override
	public String getSdkName() {
		return "4.13";
	}

	/**
	 * Must run first, since it assigns callback, which both listeners use.
	 */
	@Override
	public void init2(Activity activity, SdkInitInfo info, final PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		this.metaDataUtil = info.getMetaDataUtil();

		String[] appInfo = metaDataUtil.getAppInfo(activity);
		// Without app info the SDK is never started and init reports -1; otherwise entry 0 is used
		// as the app id and entry 1 as the secret.
		if (appInfo == null) {
			this.callback.onSwitchResult("缺少参数，初始化失败", -1);
		} else {
			GameParamInfo paramInfo = new GameParamInfo();
			paramInfo.setAppId(appInfo[0]);
			paramInfo.setAppSecret(appInfo[1]);
			paramInfo.setTestMode(false);
			// accountListener is declared below init2 but is a field initializer, so it is already
			// set by the time init2 runs.
			UmipaySDKManager.initSDK(activity, paramInfo, new InitCallbackListener() {

				@Override
				public void onSdkInitFinished(int resultCode, String message) {
					LogUtil.logDebug("onSdkInitFinished code : " + resultCode + " , msg : " + message);
					// On success the floating menu is created for the stored activity; it is only
					// shown later, after a login or through setDebugMode.
					if (resultCode == 0) {
						UmipaySdkAdapter.this.callback.onSwitchResult("初始化成功", 0);
						UmipayFloatMenu.getInstance().create(UmipaySdkAdapter.this.activity);
					} else {
						UmipaySdkAdapter.this.callback.onSwitchResult("初始化失败" + message, -1);
					}
				}
			}, accountListener);
		}
	}

	/**
	 * 账号监听器-处理logout、切换事件
	 */
	private AccountCallbackListener accountListener = new AccountCallbackListener() {

		// A logout with code 0 clears userInfo, so a later setDebugMode(true) hides the floating
		// menu; any other code reports -1.
		@Override
		public void onLogout(int code, Object extra) {
			Log.e("123", "onLogout");
			if (code == 0) {
				userInfo = null;
				callback.onErrorResult("切换成功", 0);
			} else {
				callback.onErrorResult("切换失败", -1);
			}
		}

		// Login counts only with code 0 and a non-null user; the open id, timestamp and signature
		// go to sendRequest with the open id as the first argument, then the floating menu is
		// shown. JSON errors are swallowed, so the request can go out with fewer fields.
		@Override
		public void onLogin(int code, GameUserInfo userInfo) {
			if (code == 0 && userInfo != null) {
				UmipaySdkAdapter.this.userInfo = userInfo;
				if (callback != null) {
					JSONObject data = new JSONObject();
					try {
						data.put("openid", UmipaySdkAdapter.this.userInfo.getOpenId());
						data.put("timestamp", UmipaySdkAdapter.this.userInfo.getTimestamp_s());
						data.put("sign", UmipaySdkAdapter.this.userInfo.getSign());
					} catch (Exception e) {}
					callback.sendRequest(UmipaySdkAdapter.this.userInfo.getOpenId(), "", data, null, null);
					UmipayFloatMenu.getInstance().show(activity);
				}
			} else {
				if (callback != null) {
					callback.notifyResult(-1);
				}
			}
		}
	};

	/**
	 * Only opens the login view; the result arrives through accountListener.
	 */
	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		UmipaySDKManager.showLoginView(activity);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		UmipaymentInfo paymentInfo = new UmipaymentInfo();
		// Amount 0 opens a free-amount payment using the rate with a minimum fee of 1; a positive
		// amount is divided by 100 with integer division, e.g. 600 becomes 6; a negative amount
		// sets neither branch and only the fields below are filled.
		if (info.getAmount() == 0) {
			paymentInfo.setServiceType(0);
			paymentInfo.setAmount(info.getRate());// 元宝比率
			paymentInfo.setSinglePayMode(true);
			paymentInfo.setMinFee(1);
		} else if (info.getAmount() > 0) {
			paymentInfo.setServiceType(1);
			paymentInfo.setPayMoney(info.getAmount()/100);
		}
		paymentInfo.setDesc(info.getProductName());
		paymentInfo.setTradeno(info.getOrderId());
		paymentInfo.setRoleGrade(info.getRoleLevel());
		paymentInfo.setRoleId(info.getRoleId());
		paymentInfo.setRoleName(info.getRoleName());
		paymentInfo.setServerId(info.getServerId());
		paymentInfo.setCustomInfo(info.getCallBackInfo());
		UmipaySDKManager.showPayView(activity, paymentInfo, payListener);
	}

	/**
	 * Shows the SDK's exit flow and returns true at once; results 4 and 5 report quit with code 0,
	 * and any other result reports continue with -1.
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		UmipaySDKManager.exitSDK(this.activity, new ExitDialogCallbackListener() {

			@Override
			public void onExit(int result) {
				switch (result) {
					case 4:
						callback.onLogoutResult("退出游戏", 0);
						return;
					case 5:
						callback.onLogoutResult("退出游戏", 0);
						return;
				}
				callback.onLogoutResult("继续游戏", -1);
			}

		});
		return true;
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return true;
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	/**
	 * Here the flag controls the floating menu: true shows it only while a user is logged in,
	 * false always hides it.
	 */
	@Override
	public void setDebugMode(Activity activity, boolean flag) {
		this.activity = activity;
		if (flag) {
			if (userInfo == null) {
				UmipayFloatMenu.getInstance().hide(activity);
			} else {
				UmipayFloatMenu.getInstance().show(activity);
			}
		} else {
			UmipayFloatMenu.getInstance().hide(activity);
		}
	}

	/**
	 * Sends the role to the SDK with a zero balance; the type is 1 for extended data, 2 for
	 * level-up and 3 for role info.
	 */
	private void reportRoleInfo(Context context, int type, SdkExtendData data) {
		GameRolerInfo info = new GameRolerInfo();
		info.setBalance(0);
		info.setRoleId(data.getRoleId());
		info.setRoleLevel(data.getRoleLevel());
		info.setRoleName(data.getRoleName());
		info.setServerId(data.getServceId());
		info.setServerName(data.getServceName());
		info.setVip(data.getVipLevel());
		UmipaySDKManager.setGameRolerInfo(context, type, info);
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData data) {
		this.activity = activity;
		reportRoleInfo(activity, 1,data);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData data) {
		this.activity = activity;
		reportRoleInfo(activity, 3,data);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData data) {
		this.activity = activity;
		reportRoleInfo(activity, 2,data);
		
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		return null;
	}

	/**
	 * Only cancels the floating menu; no other SDK call is made here.
	 */
	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		UmipayFloatMenu.getInstance().cancel(this.activity);
	}

    /**
     * Switching just opens the login view again; the new login is reported through
     * accountListener.
     */
    @Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		login2(activity, info);
	}
}
