/*
 * Adapts the Squirrel channel SDK to the ChannelSdk, ActivityChannelSdk and ApplicationChannelSdk
 * interfaces, turning each Squirrel listener result into a call on the PayChannelSdk callback
 * saved by init2. init2 must run first: it stores the callback and metadata helper, builds an
 * SdkConfig from the app id, app key and game key, and registers the logout listener only after
 * Squirrel reports init success. Login hands the user code and token to callback.sendRequest, and
 * payment outcomes map to notifyState 0 or -2. The isRelogin and isLogoutDone flags are shared by
 * switchAccount2, login2 and the logout listener.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.nut.android.sdk.entity.SdkConfig;
import com.sdk.model.LoginResponse;
import com.sdk.model.TSOrderInfo;
import com.sdk.model.TSRoleInfo;
import com.squirrel.sdk.Squirrel;
import com.squirrel.sdk.SquirrelApplication;
import com.squirrel.sdk.listener.SquirrelInitListener;
import com.squirrel.sdk.listener.SquirrelLoginListener;
import com.squirrel.sdk.listener.SquirrelLogoutListener;
import com.squirrel.sdk.listener.SquirrelPayListener;
import com.squirrel.sdk.listener.SquirrelReportListener;

import org.json.JSONObject;

public class SquirrelSdk implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk {

	// 游戏内主动切换账号
	private boolean isRelogin = false;
	// SDK 已回调登出
	private boolean isLogoutDone = false;
	/**
	 * Replaced by the Activity passed to each entry point that sets it; the SDK calls use their
	 * own parameter.
	 */
	private Activity activity;
	private MetaDataUtil metaDataUtil;
	/**
	 * Set in init2; every listener result goes through it, so callbacks that fire before init2 has
	 * run would find it null.
	 */
	private PayChannelSdk callback;

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();

		Squirrel.setDebug(false); // 设置Log开关

		// SdkConfig -> 配置实体类：需要在所有接口调用之前进行配置
		SdkConfig sdkConfig = new SdkConfig();

		// Concatenating with an empty string turns the app id into the String that setProductCode
		// receives.
		String appId = metaDataUtil.getAppId(activity) + "";
		String appKey = metaDataUtil.getAppKey(activity);
		String gameKey = metaDataUtil.getGameKey(activity);
		LogUtil.logDebug("appId : " + appId + " ,  gameKey : " + gameKey);

		sdkConfig.setProductCode(appId); // 请升级服务版本后于帮助中心获取
		sdkConfig.setProductKey(appKey);// 请升级服务版本后于帮助中心获取
		sdkConfig.setGameKey(gameKey); // 游戏唯一标识

		// Landscape maps to orientation 2 and anything else to 1; these are the only two values
		// passed.
		if (sdkInitInfo.isLandScape()) { // 屏幕方向，可选项
			sdkConfig.setScreenOrientation(2);
		} else {
			sdkConfig.setScreenOrientation(1);
		}

		sdkConfig.setAutoToolball(true); // 配置SDK自带侧边栏是否显示
		sdkConfig.setAutoOpenLoginPage(false); // 配置是否自动打开登陆界面
		sdkConfig.setShowLog(false);// 是否输出SDK日志
		// The outcome reaches the game only through this listener: onInitResult with code 0 on
		// success, or -1 on failure, where the SDK message is only logged.
		Squirrel.init(activity, sdkConfig, new SquirrelInitListener() {

			@Override
			public void onInitSuccess() {
				callback.onInitResult("初始化成功", 0);

				// The logout listener is added only after a successful init, so logouts before
				// that point are not seen here.
				Squirrel.addLogoutListener(new SquirrelLogoutListener() {

					@Override
					public void onLogoutSuccess() {
						LogUtil.logDebug("onLogoutSuccess");
						// A logout started by switchAccount2 sets isRelogin, so it is not reported
						// as a switch; only a logout started in the SDK sends the switch notice.
						if (!isRelogin) {
							isLogoutDone = true;
							SquirrelSdk.this.callback.onErrorResult("切换账号", 0);
						}
					}

					@Override
					public void onLogoutFailure(String msg) {
						// A failed logout is only logged; neither flag changes and the game gets
						// no callback.
						LogUtil.logDebug("onLogoutFailure msg : " + msg);
					}
				});
			}

			@Override
			public void onInitFailure(String msg) {
				LogUtil.logDebug("onInitFailure msg : " + msg);
				callback.onInitResult("初始化失败", -1);
			}
		});
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Both flags are cleared on every login, so the next SDK-side logout is reported again and
		// a later switchAccount2 will call logout again.
		isLogoutDone = false;
		isRelogin = false;
		Squirrel.login(activity, new SquirrelLoginListener() {

			@Override
			public void onLoginSuccess(LoginResponse loginResponse) {
				LogUtil.logDebug("onLoginSuccess");
				LogUtil.logDebug("UserCode : " + loginResponse.getUserCode());

				// Login data goes out as JSON with keys UserCode and UserToken; sendRequest gets
				// empty strings for its first two arguments and null for the last two.
				JSONObject loginJson = new JSONObject();
				try {
					loginJson.put("UserCode", loginResponse.getUserCode());
					loginJson.put("UserToken", loginResponse.getUserToken());
				} catch (Exception e) {
					e.printStackTrace();
					callback.notifyResult(-1);
				}
				callback.sendRequest("", "", loginJson, null, null);
			}

			@Override
			public void onLoginFailure(String msg) {
				LogUtil.logDebug("onLoginFailure msg : " + msg);
				// Every login failure becomes notifyResult(-1), whatever message the SDK gives.
				callback.notifyResult(-1);
			}
		});

	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		LogUtil.logDebug("relogin");
		isRelogin = true;
		// If the SDK has already reported a logout, the second logout is skipped and login starts
		// directly.
		if (!isLogoutDone) {
			LogUtil.logDebug("inner game logout ");
			Squirrel.logout();// 先登出当前账号，随后由下面的登录完成切换
		}
		// login2 clears both flags again, so the state after a switch matches a fresh login.
		login2(activity, sdkLoginInfo);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		// Builds a one-item order whose unit price and total price are both the charge amount. For
		// example, an amount of 600 gives a unit price of 600, a quantity of 1 and a total of 600.
		TSOrderInfo orderInfo = new TSOrderInfo();
		orderInfo.setCpOrderNo(sdkChargeInfo.getOrderId()); // 订单充值号
		orderInfo.setOrderTitle("充值"); // 订单标题
		orderInfo.setOrderRemark(""); // 订单备注
		orderInfo.setItemCode(sdkChargeInfo.getProductIdCp()); // 道具代码
		orderInfo.setItemName(sdkChargeInfo.getProductName()); // 道具名称
		orderInfo.setItemDesc(sdkChargeInfo.getDes()); // 道具描述
		orderInfo.setUnitPrice(sdkChargeInfo.getAmount()); // 道具单价
		orderInfo.setAmount(1); // 道具数量
		orderInfo.setTotalPrice(sdkChargeInfo.getAmount()); // 道具总价
		orderInfo.setAreaCode(sdkChargeInfo.getServerId()); // 区服代码
		orderInfo.setAreaName(sdkChargeInfo.getServerName()); // 区服名称
		orderInfo.setRoleCode(sdkChargeInfo.getRoleId()); // 角色代码
		orderInfo.setRoleName(sdkChargeInfo.getRoleName()); // 角色名称
		orderInfo.setCallBackData(sdkChargeInfo.getCallBackInfo()); // 附加参数

		// Success maps to notifyState(0); failure and cancel both map to -2, so the state code
		// alone does not separate them.
		Squirrel.pay(orderInfo, new SquirrelPayListener() {

			@Override
			public void onPaySuccess(String cpOrderNo) {
				LogUtil.logDebug("onPaySuccess CpOrderNo : " + cpOrderNo);
				callback.notifyState(0);
			}

			@Override
			public void onPayFailure(String cpOrderNo, String msg) {
				LogUtil.logDebug("onPayFailure CpOrderNo : " + cpOrderNo + " , msg : " + msg);
				callback.notifyState(-2);
			}

			@Override
			public void onPayCancel(String cpOrderNo) {
				LogUtil.logDebug("onPayCancel CpOrderNo : " + cpOrderNo);
				callback.notifyState(-2);
			}
		});
	}

	/**
	 * Returns null for every charge.
	 */
	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
		return null;
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		return false;
	}

	/**
	 * The flag only shows or hides the SDK toolbar; SDK logging stays off as set in init2.
	 */
	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {
		this.activity = activity;
		if (isDebug) {
			Squirrel.showToolbar(); // 配置是否展示SDK自带侧边栏
		} else {
			Squirrel.hideToolbar();
		}
	}

	/**
	 * Copies the role fields into a TSRoleInfo and reports it. The report result is only logged,
	 * so a failure never reaches the game. submitExtendData, submitRoleInfo3 and submitLevelUp all
	 * send the same data through here.
	 */
	private void submitRoleInfo(SdkExtendData sdkExtendData) {
		TSRoleInfo roleInfo = new TSRoleInfo();
		roleInfo.setAreaCode(sdkExtendData.getServceId());// 区服代码
		roleInfo.setAreaName(sdkExtendData.getServceName());// 区服名称
		roleInfo.setRoleCode(sdkExtendData.getRoleId());// 角色代码
		roleInfo.setRoleName(sdkExtendData.getRoleName());// 角色名称
		roleInfo.setRoleLevel(sdkExtendData.getRoleLevel());// 角色等级
		roleInfo.setRoleCreateDate(sdkExtendData.getRoleCTime());// 角色创建时间
		roleInfo.setRoleSex(sdkExtendData.getGender());// 角色性别 string男女的描述
		// The profession id is appended to an empty string to get the String that setProCode
		// receives.
		roleInfo.setProCode(sdkExtendData.getProfessionid() + "");// 职业ID
		roleInfo.setProName(sdkExtendData.getProfession());// 职业名称
		roleInfo.setPartyCode(sdkExtendData.getPartyid()); // 帮会代码
		roleInfo.setPartyName(sdkExtendData.getPartyname()); // 帮会名称
		roleInfo.setPartyLevel(sdkExtendData.getPartylevel()); // 帮会等级
		roleInfo.setPartyChairman(""); // 帮会帮主
		roleInfo.setVipLevel(sdkExtendData.getVipLevel()); // 角色VIP等级
		roleInfo.setGoldValue(sdkExtendData.getUserMoney()); // 游戏中的货币余额

		Squirrel.report(roleInfo, new SquirrelReportListener() {
			@Override
			public void onSuccess(String msg) {
				LogUtil.logDebug("submitRoleInfo onSuccess msg : " + msg);
			}

			@Override
			public void onFailure(String msg) {
				LogUtil.logDebug("submitRoleInfo onFailure msg : " + msg);
			}
		});
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
		submitRoleInfo(sdkExtendData);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
		submitRoleInfo(sdkExtendData);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
		submitRoleInfo(sdkExtendData);
	}

	@Override
	public String getSdkName() {
		return "1.0.9";
	}

	@Override
	public String getSdkVersion() {
		return "mushao";
	}

	/**
	 * 退出
	 */
	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		Squirrel.exit();
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		Squirrel.onStart(activity);
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		Squirrel.onRestart(activity);
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		Squirrel.onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		Squirrel.onPause(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		Squirrel.onStop(activity);
	}

	/**
	 * Passes the request code, result code and intent to the SDK unchanged.
	 */
	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		Squirrel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
		Squirrel.onNewIntent(intent);

	}

	/**
	 * Does nothing; the Squirrel context is set in onAppCreate instead.
	 */
	@Override
	public void attachBaseContext(Application application, Context context) {

	}

	/**
	 * Gives Squirrel the Application as its context when the app is created.
	 */
	@Override
	public void onAppCreate(Application application) {
		SquirrelApplication.setContext(application);
	}

}
