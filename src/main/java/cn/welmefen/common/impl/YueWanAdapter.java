/*
 * Connects the host's ChannelSdk contract to GameSDKApi. init2 gets the API, installs a static
 * pay-status listener, and reports init success at once. Payment takes two steps: createPayInfo
 * asks the host backend to build an order and keeps the sign from its ext object, then startPay
 * sends that sign and the login user id to the SDK's pay screen. startPay refuses to pay when no
 * sign is stored. Role data is reported with a type code per event (1, 3, 4, 5), and the latest
 * data from submitExtendData or submitLevelUp is kept for the report sent on confirmed exit.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.util.LogUtil;

import com.game.sdk.GameSDKApi;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnExitCallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPayStatusChanged;
import com.game.sdk.domain.PayResult;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YueWanAdapter implements ChannelSdk {

	// 悦玩sdk对象
	GameSDKApi sdkApi;

	/**
	 * Username from the last successful login, sent as uId when paying. It stays empty until a
	 * login succeeds.
	 */
	private String userId = "";
	private Activity activity;

	PayChannelSdk callback;
	/**
	 * Sign from the latest createPayInfo that carried one. It is never cleared, so a reply without
	 * a sign leaves the previous value in place.
	 */
	private String sign = "";
	/**
	 * Latest data from submitExtendData or submitLevelUp. While it is null, the exit report uses
	 * placeholder values.
	 */
	SdkExtendData roleData;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		sdkApi = GameSDKApi.getInstance(activity);
		// The setter is static, so this listener is global to GameSDKApi and reaches callback
		// through the adapter when an event fires.
		GameSDKApi.setOnPayStatusChanged(new OnPayStatusChanged() {

			@Override
			public void onPayStatusChanged(PayResult payResult) {
				LogUtil.logDebug("onPayStatusChanged code : " + payResult.getResultCode() + " , msg : "
						+ payResult.getMsg());
				// Code 1 reports 0, code 0 reports nothing, and any other code reports -1.
				switch (payResult.getResultCode()) {
				case 1:
					YueWanAdapter.this.callback.notifyState(0);
					LogUtil.logDebug("支付成功");
					break;
				case 0:
					LogUtil.logDebug("支付界面关闭");
					break;
				default:
					YueWanAdapter.this.callback.notifyState(-1);
					break;
				}
			}
		});
		// Init success is reported immediately, without waiting on any SDK event.
		callback.onInitResult("初始化成功", 0);
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
		ResultInfo resultInfo = null;
		JSONObject extraJson;
		try {
			extraJson = new JSONObject();
			extraJson.put("platform_api_version", 2);
			// The host backend builds the order. A reply with no ext object marks the charge state
			// false. A reply with ext but no sign leaves the state and the stored sign unchanged.
			resultInfo = callback.buildOrderJson(extraJson, sdkChargeInfo);
			// A null result or empty data is only logged, and the result is returned as is,
			// possibly null.
			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
				JSONObject orderReply = new JSONObject(resultInfo.data);
				LogUtil.logDebug("make_order_object = " + orderReply.toString());
				if (orderReply.has("ext")) {
					JSONObject ext = orderReply.getJSONObject("ext");
					if (ext.has("sign")) {
						sign = ext.getString("sign");
						LogUtil.logDebug("sign = " + sign);
					}
				} else {
					sdkChargeInfo.setState(false);
				}
			} else {
				LogUtil.logDebug("resultInfo为空");
			}
		} catch (JSONException e) {
			// Invalid JSON in data is printed, and resultInfo is still returned to the caller.
			e.printStackTrace();
		}
		return resultInfo;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		sdkApi.showLogin(activity, true, new OnLoginListener() {

			@Override
			public void loginSuccess(LogincallBack loginInfo) {
				// The username serves as both user id and display name in the backend request, and
				// later as uId when paying.
				userId = loginInfo.username;
				JSONObject extraJSON = new JSONObject();
				try {
					extraJSON.put("token", loginInfo.udtoken);
					extraJSON.put("platform_api_version", "2");
				} catch (Exception e) {
					e.printStackTrace();
				}

				LogUtil.logDebug(" loginSuccess : " + loginInfo.toString());
				callback.sendRequest(userId, userId, extraJSON, null, null);
			}

			@Override
			public void loginError(LoginErrorMsg error) {
				LogUtil.logDebug("loginError code : " + error.code + " , msg : " + error.msg);
				callback.notifyResult(-1);
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		HashMap<String, String> payInfo = new HashMap<String, String>();
		payInfo.put("roleId", sdkChargeInfo.getRoleId());// 角色ID
		payInfo.put("money", String.valueOf(sdkChargeInfo.getAmount() / 100));// 商品价格 单位:
																		// 元
		payInfo.put("serverId", sdkChargeInfo.getServerId());// 服务器ID
		payInfo.put("productName", sdkChargeInfo.getProductName());// 商品名称
		payInfo.put("productDesc", sdkChargeInfo.getDes());// 商品描述
		payInfo.put("attach", sdkChargeInfo.getCallBackInfo());// 商户透传信息

		payInfo.put("uId", userId);// 用户id
		// Paying needs a sign from an earlier createPayInfo. Without one, failure is reported and
		// the pay screen never opens.
		if (TextUtils.isEmpty(sign)) {
			LogUtil.logDebug("签名的sign不能为空");
			callback.notifyState(-1);
			return;
		} else {
			payInfo.put("sign", sign);// 签名
		}
		sdkApi.showPay(activity, payInfo);

	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Shows the SDK's exit view and always returns true. A confirmed exit first sends a type 5
		// role report with the stored roleData and then reports 0. A cancel reports -1.
		GameSDKApi.showExitView(activity, new OnExitCallBack() {

			@Override
			public void exit(boolean confirmed) {
				if(confirmed){
					reportRoleInfo(activity, 5, roleData);
					callback.onExitResult("退出游戏", 0);
				}else{
					callback.onExitResult("继续游戏", -1);
				}
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Reopens the login screen, and the result flows through a fresh listener just as it does
		// on first login.
		login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean flag) {
		this.activity = activity;
		if (flag) {
			sdkApi.showFloatView();
		} else {
			sdkApi.removeFloatView();
		}
	}

	@Override
	public String getSdkName() {
		return "5.5";
	}

	@Override
	public String getSdkVersion() {
		return "yuewan";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		sdkApi.LoginOut(true);
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
		// Stores the data for the exit report, then sends it as a type 3 report.
		roleData = sdkExtendData;
		reportRoleInfo(activity, 3, roleData);
	}

	/**
	 * Fills a RoleInfo from extendData, or with id "0" and empty strings when it is null, and
	 * sends it with the event type. Results are only logged, so a failed report never changes the
	 * game flow.
	 */
	private void reportRoleInfo(final Activity activity, int type, SdkExtendData extendData) {
		RoleInfo role = new RoleInfo();
		if (extendData != null) {
			role.setRoleID(extendData.getRoleId());
			role.setRoleName(extendData.getRoleName());
			role.setRoleVIP(extendData.getVipLevel());
			role.setRoleLevel(extendData.getRoleLevel());
			role.setServerID(extendData.getServceId());
			role.setServerName(extendData.getServceName());
		} else {
			role.setRoleID("0");
			role.setRoleName("");
			role.setRoleVIP("");
			role.setRoleLevel("");
			role.setServerID("");
			role.setServerName("");
		}
		sdkApi.getRoleInfo(activity, role, type, new onRoleListener() {

			@Override
			public void onSuccess(RolecallBack result) {
				LogUtil.logDebug("getRoleInfo onSuccess code : " + result.code + " , msg : " + result.msg);
			}

			@Override
			public void onError(RolecallBack result) {
				LogUtil.logDebug("getRoleInfo onError code : " + result.code + " , msg : " + result.msg);
			}
		});
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo) {
		// Sends a type 1 report. Unlike the other reports, this one does not update roleData.
		reportRoleInfo(activity, 1, roleInfo);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
		// A level-up replaces roleData and is sent as a type 4 report.
		roleData = sdkExtendData;
		reportRoleInfo(activity, 4, roleData);
	}

}
