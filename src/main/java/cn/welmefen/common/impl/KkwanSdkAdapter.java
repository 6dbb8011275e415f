/*
 * Bridges the common channel interface to the Kkwan SDK. A single IAPICallback registered in init2
 * delivers init, login, payment and logout results as RetCode values. init2 must run first: it
 * reads game_id and package_id from the ikk.json asset into static fields and stores the callback
 * that every branch reports through. Account switching takes two steps: switchAccount2 raises
 * isAccountSwitching and logs out, then the LOGOUT_SUCCESS branch opens the login screen again,
 * while a logout without the flag is reported to the game. Role statistics for entering, creating
 * and levelling up share one map from buildStatParams and differ only in the stat key.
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
import cn.welmefen.common.util.SdkUtils;

import com.kkwan.Ikk;
import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KkwanSdkAdapter implements ChannelSdk, ActivityChannelSdk {
	/**
	 * True from switchAccount2 until the next login success. It decides whether LOGOUT_SUCCESS
	 * re-opens login or reports a switch to the game.
	 */
	private boolean isAccountSwitching = false;
	protected PayChannelSdk callback;
	/**
	 * Kept by login2 and switchAccount2 so the logout branch can call login2 again with the same
	 * request.
	 */
	private SdkLoginInfo loginInfo;
	private Activity activity;
	private MetaDataUtil metaDataUtil;

	/**
	 * Values read from ikk.json. Both stay null if loading fails; then the pay extra field starts
	 * with the text "null".
	 */
	private static String gameId;
	private static String packageId;

	@Override
	public void init2(final Activity activity, SdkInitInfo init, final PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = init.getMetaDataUtil();

		// 初始化参数都是从assert/配置文件 文件中读取的
		String[] config = loadConfigFromAssets(this.activity, "ikk.json");
		gameId = config[0];
		packageId = config[1];
		LogUtil.logDebug("jsonStr = " + gameId);
		Ikk.getInstance().init(activity, new IAPICallback() {

			@Override
			public void OnComplete(RetCode retCode, HashMap<ParamKeys, String> params) {

				// Every SDK event lands in this switch, and RetCode values not listed here are
				// ignored.
				switch (retCode) {
				case INIT_SUCCESS:
					LogUtil.logDebug("kuyou OnComplete INIT_SUCCESS");
					callback.onInitResult("初始化成功", 0);
					break;

				case INIT_FAIL:
					LogUtil.logDebug("kuyou OnComplete INIT_FAIL");
					callback.onInitResult("初始化失败", -1);
					break;

				// Role creation and mobile registration are handled exactly like a login success,
				// so each one sends a verification request and shows the toolbar.
				case CREATEROLE_SUCCESS:
				case MOBILE_REG_SUCCESS:
				case LOGIN_SUCCESS:
					// 登录接口，登录成功
					LogUtil.logDebug("kuyou OnComplete LOGIN_SUCCESS");
					// The uid and token are forwarded with the game id through sendRequest, and
					// the user name is sent as an empty string.
					String userId = params.get(ParamKeys.UID);
					String token = params.get(ParamKeys.TOKEN);
					LogUtil.logDebug("kuyou OnComplete userId= " + userId + " comsdkToken = " + token);
					JSONObject loginParams = new JSONObject();
					try {
						loginParams.put("game_id", gameId);
						loginParams.put("comsdk_token", token);
						callback.sendRequest(userId, "", loginParams, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The toolbar is shown after login and hidden again on logout, in both cases
					// only if the SDK supports it.
					if (Ikk.getInstance().isSupportToolBar()) {
						Ikk.getInstance().showToolBar(ToolBarPos.ToolBarMidLeft);
					}
					// Clearing the flag here ends a switch started by switchAccount2.
					isAccountSwitching = false;
					break;

				case LOGIN_FAIL:
					callback.notifyResult(-1);
					break;

				case LOGIN_CANCEL:
					callback.notifyResult(-1);
					break;

				// Payment results arrive through notifyState: 0 on success and -2 on failure.
				case PAY_SUCCESS:
					callback.notifyState(0);
					break;

				case PAY_FAIL:
					callback.notifyState(-2);
					break;

				case PAY_CANCEL:
					// A cancelled payment is reported with the same code as a failed one.
					callback.notifyState(-2);
					break;

				case LOGOUT_SUCCESS:
					LogUtil.logDebug("kuyou OnComplete LOGOUT_SUCCESS");
					if (Ikk.getInstance().isSupportToolBar()) {
						Ikk.getInstance().hideToolBar();
					}
					// During a switch, login is opened again with the stored loginInfo; otherwise
					// the game is notified with code 1. Both branches log the same text.
					if (isAccountSwitching) {
						LogUtil.logDebug("游戏内切换");
						login2(KkwanSdkAdapter.this.activity, loginInfo);
					} else {
						LogUtil.logDebug("游戏内切换");
						callback.onSwitchAccountResult("游戏内切换账号", 1);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Reads the uid from the shared CommonBackLoginInfo singleton, not from the LOGIN_SUCCESS
	 * params. startPay sends it as USER_ID.
	 */
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
		// Only opens the SDK login screen; the outcome comes back through the callback registered
		// in init2.
		Ikk.getInstance().showLogin(null);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		HashMap<ParamKeys, String> params = new HashMap<ParamKeys, String>();
		params.put(ParamKeys.ORDER_ID, chargeInfo.getOrderId());
		params.put(ParamKeys.USER_ID, getUserId());
		// The amount is divided by 100 and sent as text. EXT joins the game id and order id with
		// two bars, so game id 123 and order A1 give "123||A1".
		params.put(ParamKeys.PAY_MONEY, chargeInfo.getAmount() / 100 + "");
		params.put(ParamKeys.ORDER_NAME, SdkUtils.getChargeDescription(chargeInfo));
		params.put(ParamKeys.EXT, gameId + "||" + chargeInfo.getOrderId());
		// The payment result arrives later in the init2 callback, not here.
		Ikk.getInstance().pay(params);
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
		// Returns null because startPay passes orders straight to the SDK.
		return null;
	}

	/**
	 * 获取SDK的版本名称
	 */
	@Override
	public String getSdkName() {
		return "1.0";
	}

	/**
	 * 获取SDK的渠道号
	 */
	@Override
	public String getSdkVersion() {
		return "kuyou";
	}

	/**
	 * 过SDK的初始化状态
	 */
	@Override
	public boolean isInitialized() {
		// Always reports not initialized, whatever the init callback returned.
		return false;
	}

	/**
	 * 判断支持不支持游戏退出的SDK 返回true表示SDK实现的退出 游戏客户端应该在游戏退出的地方调用SDK的exit方法
	 * 返回false表示SDK不支持游戏退出，游戏客户端退出界面直接用系统的AlertDialog即可。游戏退出时，调用exit方法时即可退出
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	/**
	 * 切换账号
	 */
	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
		isAccountSwitching = true;
		// Logout completes asynchronously in the LOGOUT_SUCCESS branch, which opens login again
		// because the flag is set.
		Ikk.getInstance().logout();
	}

	/**
	 * 如果用户在渠道退出的弹出框中点取消不退出游戏，该方法返回true表示SDK自身有对话框，这时游戏客户端不应进行任何操作 返回false表示游戏客户端自己的对话框
	 */
	@Override
	public boolean hasExitDialog(Activity activity) {
		// 如果返回的是true，上面的退出就要返回false,保证流程正确
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {
		this.activity = activity;
	}

	/**
	 * 退出时会调用
	 */
	@Override
	public void exit2(Activity activity) {
		// 在Activity 的 onDestroy()方法中调用
		Ikk.getInstance().onDestroy();
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData roleInfo) {
		// 上线 （每次继入游戏时调用）
		this.activity = activity;
		HashMap<ParamKeys, String> statParams = buildStatParams(roleInfo);
		// Sent as the login stat. submitRoleInfo3 and submitLevelUp send the same map under other
		// keys.
		Ikk.getInstance().sendGameData(ParamKeys.STAT_LOGIN, statParams);
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onStart();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onRestart();
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onResume();
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onPause();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		Ikk.getInstance().onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		Ikk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent newIntent) {
		this.activity = activity;
		Ikk.getInstance().onNewIntent(newIntent);
	}

	/**
	 * Builds the map shared by all three stat events. partyroleid is turned into text by
	 * concatenation, and a getter that returns null puts a null value into the HashMap.
	 */
	private HashMap<ParamKeys, String> buildStatParams(SdkExtendData roleInfo) {
		// 上传扩展数据接口
		HashMap<ParamKeys, String> statParams = new HashMap<ParamKeys, String>();
		// 角色id
		statParams.put(ParamKeys.USER_ID, roleInfo.getRoleId());
		// 游戏角色名称
		statParams.put(ParamKeys.NICK_NAME, roleInfo.getRoleName());
		// 游戏服务器id
		statParams.put(ParamKeys.SERVER_ID, roleInfo.getServceId());
		// 当前等级
		statParams.put(ParamKeys.LEVEL, roleInfo.getRoleLevel());
		// VIP等级
		statParams.put(ParamKeys.VIP_LEVEL, roleInfo.getVipLevel());
		// 游戏内注册货币的剩余数量
		statParams.put(ParamKeys.GOLD, roleInfo.getUserMoney());
		// 帮派名字
		statParams.put(ParamKeys.GUILD_NAME, roleInfo.getPartyname());
		// 帮派id
		statParams.put(ParamKeys.GUILD_ID, roleInfo.getPartyid());
		// 帮派职称id
		statParams.put(ParamKeys.GUILD_TITLE_ID, roleInfo.getPartyroleid() + "");
		// 帮派职称
		statParams.put(ParamKeys.GUILD_TITLE_NAME, roleInfo.getPartyrolename());
		return statParams;
	}

	/*
	 * 创建角色
	 */
	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo) {
		this.activity = activity;
		HashMap<ParamKeys, String> statParams = buildStatParams(roleInfo);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_CREATEROLE, statParams);
	}

	/*
	 * 角色升級
	 */
	@Override
	public void submitLevelUp(Activity activity, SdkExtendData roleInfo) {
		this.activity = activity;
		HashMap<ParamKeys, String> statParams = buildStatParams(roleInfo);
		Ikk.getInstance().sendGameData(ParamKeys.STAT_LEVEL, statParams);
	}

	/**
	 * 读取assets下的配置文件，返回 game_id 和 package_id
	 */
	private String[] loadConfigFromAssets(Activity activity, String fileName) {
		// Slot 0 holds game_id and slot 1 holds package_id. On any exception, slots already read
		// keep their values and the rest stay null.
		String[] jsonArray = new String[2];
		try {
			StringBuffer jsonString = new StringBuffer();
			String line = "";
			// 得到assets目录下我们写的config文件的内容
			BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open(fileName)));
			while ((line = in.readLine()) != null) {
				jsonString.append(line);
			}
			String result = jsonString.toString();

			JSONObject fileJson = new JSONObject(result);
			// CONFIG is read as text and parsed again into its own object, which holds game_id and
			// package_id.
			JSONObject configJson = new JSONObject(fileJson.getString("CONFIG"));
			jsonArray[0] = configJson.getString("game_id");
			jsonArray[1] = configJson.getString("package_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

}
