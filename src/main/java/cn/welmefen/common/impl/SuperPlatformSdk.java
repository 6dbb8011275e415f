/*
 * Adapts the SuperPlatform channel SDK to the ChannelSdk and ActivityChannelSdk interfaces,
 * reporting each SDK result to the PayChannelSdk callback saved in init2. init2 reads the app id,
 * packet id and sign key through the metadata helper, then calls onCreate and init. login2 stores
 * openId and userName from the SDK login and hands them, with the token, to callback.sendRequest
 * through notifyLogin. Account switches clear the stored user and, on success, resend the login
 * marked as a switch. Role data goes out through collectData; the login report runs on its own
 * worker thread with a Looper.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperCollectRoleData;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;
import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPlatformSdk implements ChannelSdk, ActivityChannelSdk {

	private String appId;
	private String packetId;
	private String signKey;
	/**
	 * Set from the SDK login result and cleared to an empty string when a switch starts;
	 * submitExtendData reports only while it is non-empty.
	 */
	private String openId;
	private String userName;
	/**
	 * Package-private and set in init2; every listener below reports through it.
	 */
	PayChannelSdk callback;
	/**
	 * Static, so all instances share it; each entry point that writes it replaces the Activity for
	 * every other instance.
	 */
	private static Activity activity;
	private MetaDataUtil metaDataUtil;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();

		SuperPlatform.getInstance().onCreate(SuperPlatformSdk.activity);
		// The ids are concatenated with an empty string to get the String form InitInfo takes.
		appId = metaDataUtil.getAppId(activity) + "";
		packetId = metaDataUtil.getPacketId(activity) + "";
		signKey = metaDataUtil.getSignKey(activity);

		InitInfo initInfo = new InitInfo();
		initInfo.setAppId(appId);
		initInfo.setSignKey(signKey);
		initInfo.setPacketid(packetId);

		SuperPlatform.getInstance().init(SuperPlatformSdk.activity, initInfo, new SuperInitListener() {

			@Override
			public void onSuccess() {
				SuperPlatformSdk.this.callback.onInitResult("初始化成功", 0);
			}

			@Override
			public void onFail(String msg) {
				// The SDK message is dropped; the game always gets the same failure text with code
				// -1.
				SuperPlatformSdk.this.callback.onInitResult("初始化失败,获取参数失败", -1);
			}
		});
	}

	/**
	 * Sends openId and token as JSON, and openId and userName as separate arguments. isSwitch adds
	 * "1" as the fourth argument, and only the switch-success path sets it. A JSONException is
	 * only printed, so in that case nothing reaches the game.
	 */
	private void notifyLogin(String token, boolean isSwitch) {
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("openid", openId);
			loginJson.put("token", token);
			if (isSwitch) {
				callback.sendRequest(openId, userName, loginJson, "1", null);
			} else {
				callback.sendRequest(openId, userName, loginJson, null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		LogUtil.logDebug("登陆开始--");
		SuperPlatform.getInstance().login(SuperPlatformSdk.activity, new SuperLoginListener() {

			@Override
			public void onLoginSuccess(SuperLogin superLogin) {
				// Both fields must be stored before notifyLogin, which reads them rather than
				// taking them as arguments.
				openId = superLogin.getOpenid();
				userName = superLogin.getUsername();
				notifyLogin(superLogin.getToken(), false);
			}

			@Override
			public void onLoginFail(String msg) {
				// Failure and cancel both become notifyResult(-1).
				callback.notifyResult(-1);
			}

			@Override
			public void onLoginCancel() {
				callback.notifyResult(-1);
			}

			@Override
			public void onNoticeGameToSwitchAccount() {
				LogUtil.logDebug("************************** onNoticeGameToSwitchAccount");
				openId = "";
				userName = "";
				callback.onErrorResult("切换账号成功", 4);
			}

			@Override
			public void onSwitchAccountSuccess(SuperLogin superLogin) {
				LogUtil.logDebug("************************** onSwitchAccountSuccess");
				callback.onErrorResult("切换账号成功", 4);
				openId = superLogin.getOpenid();
				userName = superLogin.getUsername();
				CommonBackLoginInfo.getInstance().isChangeUser = true;
				notifyLogin(superLogin.getToken(), true);
			}
		});

	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		PayInfo payInfo = new PayInfo();
		// The charge amount is divided by 100 for the price; for example, 600 becomes 6.
		payInfo.setPrice(sdkChargeInfo.getAmount() / 100);// 结算
		payInfo.setServerId(sdkChargeInfo.getServerId());
		payInfo.setProductName(sdkChargeInfo.getProductName());
		// A non-zero charge amount is used as the product count as is. Otherwise the count is the
		// price times the rate; for example, an amount of 600 with a rate of 10 gives 6 * 10 = 60.
		if (sdkChargeInfo.getChargeMount() != 0) {
			payInfo.setProductNumber(sdkChargeInfo.getChargeMount());
		} else {
			payInfo.setProductNumber((sdkChargeInfo.getAmount() / 100) * sdkChargeInfo.getRate());
		}
		payInfo.setCutsomInfo(sdkChargeInfo.getCallBackInfo());
		// Completion maps to notifyState(0); cancel and failure both map to -2.
		SuperPlatform.getInstance().pay(SuperPlatformSdk.activity, payInfo, new SuperPayListener() {

			@Override
			public void onComplete() {
				callback.notifyState(0);
			}

			@Override
			public void onCancel() {
				callback.notifyState(-2);
			}

			@Override
			public void onFail(String msg) {
				callback.notifyState(-2);
			}
		});
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
		return null;
	}

	/**
	 * Starts the SDK logout flow with a listener whose two cases both call the SDK exit and report
	 * onExitResult with code 0; only the message differs. Returns true every time.
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		SuperPlatform platform = SuperPlatform.getInstance();
		SuperLogoutListener superLogoutListener = new SuperLogoutListener() {
			@Override
			public void onGamePopExitDialog() {
				SuperPlatform.getInstance().exit(SuperPlatformSdk.this.activity);
				callback.onExitResult("弹出游戏自带的退出确认框", 0);
			}

			@Override
			public void onGameExit() {
				SuperPlatform.getInstance().exit(SuperPlatformSdk.this.activity);
				callback.onExitResult("游戏退出", 0);
			}
		};
		platform.logout(SuperPlatformSdk.this.activity, superLogoutListener);
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Clearing the user makes submitExtendData skip reporting until the next login sets openId
		// again.
		openId = "";
		userName = "";

		login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {
		this.activity = activity;
	}

	/**
	 * Calls the SDK onDestroy; the SDK exit itself runs only from the listener set in isSupported.
	 */
	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		SuperPlatform.getInstance().onDestroy(activity);
	}

	@Override
	public void submitExtendData(Activity activity, final SdkExtendData data) {
		this.activity = activity;
		// Login role data is sent only after a login has set openId.
		if (!TextUtils.isEmpty(openId)) {
			// 在带 Looper 的子线程中上报角色登录数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The thread gets its own Looper before collectData; the loop ends once the
					// messages queued by collectData are handled.
					Looper.prepare();
					// parseInt throws NumberFormatException on a non-numeric role level, and here
					// it would be thrown on the worker thread.
					CollectInfo info = new CollectInfo(SuperCollectRoleData.getCollectRoleDataType
							(SuperCollectRoleData.loginRole),
							data.getServceId(), data.getServceName(), data.getRoleId(), data.getRoleName(), Integer
							.parseInt
									(data.getRoleLevel()), "login role");
					SuperPlatform.getInstance().collectData(activity, info);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public String getSdkName() {
		return "2.1.3";
	}

	@Override
	public String getSdkVersion() {
		return "ewan";
	}

	@Override
	public boolean isInitialized() {
		// Returns true whether or not init2 succeeded; no init state is kept.
		return true;
	}

	@Override
	public void onResume2(Activity activity) {
		SuperPlatform.getInstance().onStart(activity);
	}

	@Override
	public void onPause2(Activity activity) {
		SuperPlatform.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy2(Activity activity) {
		LogUtil.logDebug("ewan.onResume");
		SuperPlatform.getInstance().onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		SuperPlatform.getInstance().onPause(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		SuperPlatform.getInstance().onStop(activity);
	}

	/**
	 * Activity results are not passed to the SDK.
	 */
	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		// Passes both the Activity and the new intent to the SDK.
		SuperPlatform.getInstance().onNewIntent(activity, intent);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData data) {
		// Create-role data goes to collectData directly on the calling thread, unlike the login
		// report. A non-numeric role level makes parseInt throw to the caller.
		CollectInfo info = new CollectInfo(SuperCollectRoleData.getCollectRoleDataType
				(SuperCollectRoleData.createRole),
				data.getServceId(), data.getServceName(), data.getRoleId(), data.getRoleName(), Integer.parseInt(data
				.getRoleLevel()), "create role");
		SuperPlatform.getInstance().collectData(activity, info);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData data) {

	}
}
