/*
 * Bridges the common channel interface to the Lgame SDK. init2 reads the game id and app key from
 * metadata, prepares the SDK, registers a user listener that reports any SDK logout as a
 * successful account switch, then starts the asynchronous init. It must run before any other call
 * because it stores the callback. Login forwards the user code and token for verification and
 * keeps the user code for payments. Exit starts from isSupported, and role events for entering a
 * server, creating a role and levelling up all go through sendExtraData with a scene name.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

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

import com.OkFramework.common.ExitListener;
import com.OkFramework.common.ExtraDataInfo;
import com.OkFramework.common.InitListener;
import com.OkFramework.common.Lgame;
import com.OkFramework.common.LoginListener;
import com.OkFramework.common.LoginMessageInfo;
import com.OkFramework.common.PaymentInfo;
import com.OkFramework.common.UserApiListenerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LgameSdkAdapter implements ChannelSdk, ActivityChannelSdk {

	/**
	 * Set in init2, and every SDK listener reports through it.
	 */
	PayChannelSdk callback;
	private MetaDataUtil metaDataUtil;
	private Activity activity;
	String gameId;
	String appKey;
	/**
	 * User code from the last login success, sent with every payment. It is null before the first
	 * login.
	 */
	String userCode;

	@Override
	public void init2(final Activity activity, SdkInitInfo initInfo, final PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = initInfo.getMetaDataUtil();
		gameId = metaDataUtil.getGameId(activity) + "";
		appKey = metaDataUtil.getAppKey(activity);
		Lgame.setWelcome(false);
		Lgame.onCreate(this.activity);
		// Registered before init, so any later logout reaches the game as a switch result with
		// code 0.
		Lgame.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object message) {
				callback.onSwitchAccountResult("切换成功", 0);
			}
		});
		// Success reports 0 and failure -1.
		Lgame.init(this.activity, gameId, appKey, new InitListener() {

			@Override
			public void initSuccess(String message) {
				LogUtil.logDebug("initSuccess ");
				callback.onInitResult("初始化成功", 0);
			}

			@Override
			public void fail(String message) {
				LogUtil.logDebug("fail ");
				callback.onInitResult("初始化失败,获取参数失败", -1);
			}
		});
	}

	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		Lgame.login(this.activity, new LoginListener() {

			@Override
			public void loginSuccess(Object result) {
				// A null result is ignored, and the game then receives no login result.
				if (result != null) {
					LoginMessageInfo loginInfo = (LoginMessageInfo) result;
					String userId, userName, loginToken;

					userName = loginInfo.getUserName();
					userId = loginInfo.getUserCode();
					loginToken = loginInfo.getLoginToken();
					// The user code is stored for startPay and sent with the game id and token for
					// verification.
					userCode = userId;
					JSONObject params = new JSONObject();
					try {
						params.put("GameId", gameId);
						params.put("UserCode", userCode);
						params.put("LoginToken", loginToken);
						callback.sendRequest(userId, userName, params, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void fail(String message) {
				// Login failure reports -1 through notifyResult.
				callback.notifyResult(-1);
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setBillNo(chargeInfo.getOrderId());
		paymentInfo.setProductId(chargeInfo.getProductId());
		paymentInfo.setExtraInfo(chargeInfo.getCallBackInfo());

		paymentInfo.setServerName(chargeInfo.getServerName());
		paymentInfo.setServerId(chargeInfo.getServerId());
		paymentInfo.setRoleName(chargeInfo.getRoleName());
		paymentInfo.setRoleId(chargeInfo.getRoleId());
		paymentInfo.setLevel(chargeInfo.getRoleLevel());
		// Balance and currency both receive the last money value.
		paymentInfo.setBalance(chargeInfo.getLastMoney());
		paymentInfo.setCurrency(chargeInfo.getLastMoney());
		paymentInfo.setVip(chargeInfo.getVipLevel());
		paymentInfo.setPartyName(chargeInfo.getSociaty());

		// userCode comes from the last login and is null if payment starts before any login.
		paymentInfo.setUserCode(userCode);

		// No payment result is reported back to the game from this adapter.
		Lgame.payment(this.activity, paymentInfo);
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
		// Returns null because startPay builds the payment itself.
		return null;
	}

	@Override
	public String getSdkName() {
		return "2.5";
	}

	@Override
	public String getSdkVersion() {
		return "keyi";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Starts the SDK exit flow and returns true at once. Success later reports 0 and failure
		// -1 through onExitResult.
		Lgame.exit(this.activity, new ExitListener() {
			@Override
			public void fail(String message) {
				callback.onExitResult("退出失败", -1);
			}

			@Override
			public void ExitSuccess(String message) {
				callback.onExitResult("退出成功", 0);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Leaves the current role with roleOut, then runs the same login flow as login2.
		Lgame.roleOut();
		login2(activity, loginInfo);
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

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		Lgame.onDestroy(this.activity);
	}

	// 上报扩展数据
	@Override
	public void submitExtendData(Activity activity, SdkExtendData roleInfo) {
		// Uses scene enterServer; submitRoleInfo3 and submitLevelUp use createRole and levelUp.
		sendExtraData(activity, roleInfo, "enterServer");
	}

	@Override
	public void onResume2(Activity activity) {
	}

	@Override
	public void onPause2(Activity activity) {
		Lgame.onRestart(activity);
	}

	@Override
	public void onDestroy2(Activity activity) {
		Lgame.onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		Lgame.onPause(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		Lgame.onStop(activity);
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		Lgame.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {
		Lgame.onNewIntent(newIntent);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo) {
		sendExtraData(activity, roleInfo, "createRole");
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData roleInfo) {
		sendExtraData(activity, roleInfo, "levelUp");
	}

	/**
	 * Copies role fields into ExtraDataInfo with a fixed process id of "1". Balance and currency
	 * both take the user money, and power is turned into text. The user code comes from
	 * CommonBackLoginInfo, not from the userCode field set at login.
	 */
	private void sendExtraData(Activity activity, SdkExtendData roleInfo, String roleEventName) {
		ExtraDataInfo extraDataInfo = new ExtraDataInfo();
		extraDataInfo.setScene_Id(roleEventName);
		extraDataInfo.setProcessId("1");
		extraDataInfo.setRoleId(roleInfo.getRoleId());
		extraDataInfo.setRoleTime(roleInfo.getRoleCTime());
		extraDataInfo.setRoleName(roleInfo.getRoleName());
		extraDataInfo.setLevel(roleInfo.getRoleLevel());
		extraDataInfo.setServerId(roleInfo.getServceId());
		extraDataInfo.setServerName(roleInfo.getServceName());
		extraDataInfo.setBalance(roleInfo.getUserMoney());
		extraDataInfo.setVip(roleInfo.getVipLevel());
		extraDataInfo.setCurrency(roleInfo.getUserMoney());
		extraDataInfo.setPower("" + roleInfo.getPower());
		extraDataInfo.setUserCode(getUserId());

		Lgame.setExtraData(activity, extraDataInfo);

	}
}
