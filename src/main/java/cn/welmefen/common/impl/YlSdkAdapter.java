/*
 * Bridges another channel SDK to the common ChannelSdk, ActivityChannelSdk and
 * ApplicationChannelSdk contracts. init2 creates and authorises the SDK, and only after
 * authorisation registers the logout callback that drives account switches. login2 stores the user
 * name that startPay later sends as the payer, so a login must come before any payment. The
 * switching flag ties the SDK's own switch event to switchAccount2, so that one switch does not
 * start two logins. Activity and application lifecycle calls are forwarded to the SDK's own hooks.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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

import com.ylwl.supersdk.api.YLSuperSDK;
import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import org.json.JSONObject;

public class YlSdkAdapter implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk {
	protected PayChannelSdk callback;
	private Activity activity;
	private MetaDataUtil metaDataUtil;
	/**
	 * User name from the last successful login; it stays null until then and is sent with each
	 * payment.
	 */
	private String username;
	/**
	 * Raised by the SDK's switch event and consumed by the next switchAccount2 call.
	 */
	private boolean switching;

	@Override
	public void init2(final Activity activity, SdkInitInfo info, final PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		this.metaDataUtil = info.getMetaDataUtil();

		// onCreate runs before auth; the auth callback reports init code 0 or -1, and only success
		// registers the logout callback.
		YLSuperSDK.onCreate(activity);
		YLSuperSDK.auth(activity, null, new YLAuthCallBack() {

			@Override
			public void onAuthSuccess() {
				callback.onSwitchResult("初始化成功", 0);

				YLSuperSDK.registerLogoutCallBack(new YLLogoutCallBack() {

					// A switch from the SDK's UI reports code 1 and raises switching, so the next
					// switchAccount2 does not call login2 again.
					@Override
					public void onSwitch() {
						switching = true;
						LogUtil.logDebug("onSwitch");
						callback.onErrorResult("切换成功", 1);

					}

					// A plain logout clears switching, so the next switchAccount2 starts a login,
					// and reports code 3.
					@Override
					public void onLogout() {
						LogUtil.logDebug("onLogout");
						switching = false;
						YlSdkAdapter.this.callback.onErrorResult("浮标切换账号", 3);
					}

				});

			}

			@Override
			public void onAuthFailed() {
				callback.onSwitchResult("初始化失败", -1);
			}
		});

	}

	@Override
	public void login2(final Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		YLSuperSDK.login(activity, new YLLoginCallBack() {

			// The pid from metadata and the token go to sendRequest, with the user name as both
			// the first and second argument; JSON errors are printed and the request is still
			// sent.
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				LogUtil.logDebug("onLoginSuccess");
				username = userInfo.getUserName();
				JSONObject data = new JSONObject();
				try {
					data.put("pid", metaDataUtil.getPid(activity));
					data.put("token", userInfo.getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.sendRequest(username, username, data, null, null);

			}

			// Failure and cancel both report -1.
			@Override
			public void onLoginFailed() {
				callback.notifyResult(-1);
			}

			@Override
			public void onLoginCanceled() {
				callback.notifyResult(-1);
			}
		});
	}
	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		PayParams params = new PayParams();

		params.setUsername(username);

		// The amount is divided by 100 with integer division, e.g. 600 becomes 6.
		params.setAmount(info.getAmount()/100);

		params.setOrderid(info.getOrderId());
		params.setRolename(info.getRoleName());
		params.setProductname(info.getProductName());
		params.setGameserver(info.getServerId());
		params.setExtra(info.getCallBackInfo());
		YLSuperSDK.pay(activity, params, new YLPayCallBack() {

			// Only onPaySuccess reports 0; failure, cancel and a pending check all report -2.
			@Override
			public void onPaySuccess() {
				System.out.println("支付成功");
				callback.notifyState(0);
			}

			@Override
			public void onPayFailed() {
				System.out.println("支付失败");
				callback.notifyState(-2);
			}

			@Override
			public void onPayCancel() {
				System.out.println("退出支付");
				callback.notifyState(-2);
			}

			@Override
			public void onPayChecking() {
				System.out.println("支付检查中");
				callback.notifyState(-2);
			}
		});

	}

	/**
	 * Starts the SDK's exit flow and returns true at once; only the exit event is handled, and it
	 * reports code 0.
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		YLSuperSDK.exit(activity, new YLExitCallBack() {

			@Override
			public void onExit() {
				callback.onLogoutResult("游戏退出", 0);
			}
		});

		return true;
	}

	@Override
	public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
		LogUtil.logDebug("reLogin");
		// A switch from the SDK's own UI already started a new login
		if (switching) {
			switching = false;
		}else {
			login2(activity, info);
		}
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

	/**
	 * Shuts the SDK down through its onDestroy hook; nothing is reported back.
	 */
	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		YLSuperSDK.onDestroy(activity);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData data) {
		this.activity = activity;
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData data) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData(final Activity activity, final SdkExtendData data) {
		// The role is reported from a new thread with its own Looper, for SDK code that needs one.
		// The loop ends once the messages queued by the report are handled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				String roleFlag = data.getRoleId();
				String roleName = data.getRoleName();
				String levelName = data.getRoleName();
				String serverName = data.getServceName();
				String serverFlag = data.getServceId();
				// A role level that is not a whole number, such as abc or null, is sent as 0; 12
				// is sent as 12.
				int level = 0;
				try {
					level = Integer.parseInt(data.getRoleLevel());
				} catch (Exception e) {
				}
				YLSuperSDK.setUserGameRole(activity, roleFlag, serverName, serverFlag, levelName, roleName, level);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * No pay info is built here; callers get null.
	 */
	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		this.activity = activity;
		return null;
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		YLSuperSDK.onStart(activity);

	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		YLSuperSDK.onRestart(activity);
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		YLSuperSDK.onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		YLSuperSDK.onPause(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		YLSuperSDK.onStop(activity);
	}

	/**
	 * Activity results and new intents are forwarded to the SDK unchanged.
	 */
	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		YLSuperSDK.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
		YLSuperSDK.onNewIntent(activity, intent);
	}

	@Override
	public String getSdkVersion() {
		return "yl";
	}

	@Override
	public String getSdkName() {
		return "4.4";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	/**
	 * Application hooks: onCreate hands over the application, while attachBaseContext passes only
	 * the base context.
	 */
	@Override
	public void onAppCreate(Application application) {
		YLSuperSDK.appOnCreate(application);
	}

	@Override
	public void attachBaseContext(Application application, Context base) {
		YLSuperSDK.appAttachBaseContext(base);
	}

}
