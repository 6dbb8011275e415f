/*
 * Routes login, pay, exit and role reporting to ASGameSDK and reports each outcome through the
 * PayChannelSdk saved in init2. A successful login stores the player id and session token.
 * startPay and submitExtendData pass those on, so they hold null until login2 has succeeded.
 * Switching account simply runs login2 again, and several lifecycle methods only record the
 * Activity.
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
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.SystemInfoUtil;

import com.asyx.jdsdk.ASGameSDK;
import com.asyx.jdsdk.ExitGameListener;
import com.asyx.jdsdk.LoadingListener;
import com.asyx.jdsdk.LoginResultListener;
import com.asyx.jdsdk.PayResultListener;
import com.asyx.jdsdk.RoleData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the ASGameSDK (jdsdk) channel. cpId, gameId and appKey are read from
 * metadata in init2 and passed to every SDK call.
 */
public class JdkjAdapter implements ChannelSdk {

	private Activity activity;
	PayChannelSdk callback;
	/**
	 * Null when the metadata cp id is 0, which init2 then reports as a missing parameter.
	 */
	private String cpId = null;
	private String gameId = null;
	private String appKey = null;
	/**
	 * playerId and sessionToken come from the last successful login and stay null until then.
	 */
	private String playerId;
	private String sessionToken;
	private MetaDataUtil metaDataUtil;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		this.metaDataUtil = sdkInfo.getMetaDataUtil();
		// A cp id of 0 counts as absent; any other value, for example 1234, becomes the text
		// "1234".
		cpId = metaDataUtil.getCpId(activity) == 0 ? null : String.valueOf(metaDataUtil.getCpId(activity));
		gameId = metaDataUtil.getChannelAppId(activity);
		appKey = metaDataUtil.getAppKey(activity);
		ASGameSDK.loadGame(activity, new LoadingListener() {
			
			@Override
			public void loadingFinsh() {
				JdkjAdapter.this.callback.onSwitchResult("初始化成功", 0);
			}
		}); 
		// A missing cp id, game id or app key is reported as a failure with -1, whether or not the
		// loading listener reports success.
		if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(appKey)) {
			callback.onSwitchResult("初始化失败,获取参数失败", -1);
		}
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		ASGameSDK.login(cpId, gameId, appKey, activity, new LoginResultListener() {

			@Override
			public void loginSuccess(String uid, String token) {
				playerId = uid;
				sessionToken = token;
				JSONObject json = new JSONObject();
				try {
					// The app key is read again from metadata here instead of using the appKey
					// field. The JSON goes to sendRequest together with the uid and token.
					json.put("3KWAN_Appkey", metaDataUtil.getAppKey(JdkjAdapter.this.activity));
					json.put("cpId", cpId);
					json.put("PlayerId", playerId);
					json.put("gameId", gameId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.sendRequest(playerId, sessionToken, json, null, null);
			}

			@Override
			public void loginFail() {
				// The listener gives no code, so each login failure is reported as -1.
				callback.notifyResult(-1);
			}

		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		String appname = SystemInfoUtil.getAppName(activity);
		// The amount is divided by 100 and sent as text, so 600 becomes "6". getCallBackInfo fills
		// two argument positions.
		ASGameSDK.pay(cpId, gameId, appKey, playerId, sessionToken, (chargeInfo.getAmount() / 100) + "", chargeInfo.getProductName(),
				appname, chargeInfo.getCallBackInfo(), chargeInfo.getRoleId(), chargeInfo.getRoleName(), chargeInfo.getServerId(),
				chargeInfo.getServerName(), chargeInfo.getCallBackInfo(), activity, new PayResultListener() {

					@Override
					public void paySuccess() {
						// Success is reported as 0 and failure as -2.
						callback.notifyState(0);
					}

					@Override
					public void payFail() {
						callback.notifyState(-2);
					}
				});
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Hands exit to the SDK and returns true at once. A confirmed exit is reported later as 0
		// and choosing to keep playing as -1.
		ASGameSDK.exitGame(activity, new ExitGameListener() {

			@Override
			public void exitGameSuccess() {
				callback.onLogoutResult("游戏退出", 0);
			}

			@Override
			public void exitGameFail() {
				callback.onLogoutResult("继续游戏", -1);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Reuses the normal login, so a successful switch overwrites playerId and sessionToken.
		login2(activity, loginInfo);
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
		return "3.0.4";
	}

	@Override
	public String getSdkVersion() {
		return "jdkj";
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
		this.activity = activity;
		return null;
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
		// Profession id, power and party master id are turned into text for RoleData. The object
		// is then submitted with the credentials and the logged-in player id.
		RoleData roleData = new RoleData();
		// 设置角色ID
		roleData.setRoleID(extendData.getRoleId());
		// 设置角色名字
		roleData.setRoleName(extendData.getRoleName());
		// 设置角色等级
		roleData.setRoleLevel(extendData.getRoleLevel());
		// 设置服务器ID
		roleData.setServerID(extendData.getServceId());
		// 设置服务器名字
		roleData.setServerName(extendData.getServceName());
		// 设置角色金钱
		roleData.setMoneyNum(extendData.getUserMoney());
		// 设置角色创建时间
		roleData.setRoleCreateTime(extendData.getRoleCTime());
		// 设置角色升级时间
		roleData.setRoleLevelUpTime(extendData.getRoleLevelMTime());
		// 设置角色vip等级
		roleData.setVip(extendData.getVipLevel());
		// 设置角色性别
		roleData.setRoleGender(extendData.getGender());
		// 设置角色职业ID
		roleData.setProfessionID(extendData.getProfessionid() + "");
		// 设置角色职业名字
		roleData.setProfessionName(extendData.getProfession());
		// 战力
		roleData.setPower(extendData.getPower() + "");
		// 设置工会ID
		roleData.setPartyID(extendData.getPartyid());
		// 设置工会名字
		roleData.setPartyName(extendData.getPartyname());
		// 设置工会工会长的角色id
		roleData.setPartyMasterID(extendData.getPartyroleid() + "");
		// 设置工会工会长的角色名字
		roleData.setPartyMasterName(extendData.getPartyrolename());
		// playerId is null here if no login has succeeded.
		ASGameSDK.submitRoleMessage(cpId, gameId, appKey, playerId, roleData);
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void submitRoleInfo3(Activity activity, final SdkExtendData sdkExtendData) {
		this.activity = activity;
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
	}

}
