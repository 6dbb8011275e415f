/*
 * Connects the game's common channel interface to the SdkCenterManger singleton. init2 reads ids
 * from manifest metadata, configures and starts the SDK, and registers a receiver for user-switch
 * broadcasts; later login, pay, exit and role-report calls go to the same singleton. Results flow
 * back through the PayChannelSdk captured in init2, so init2 must run before any method that
 * reports through it. A successful login stores the account in userId, which startPay and
 * submitExtendData read. startPay stores chargeInfo, which the pay-page-closed handler later reads
 * to query order state on a background thread, and exit2 unregisters the receiver and releases the
 * SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.welmefen.common.callback.ApplicationChannelSdk;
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
import cn.welmefen.common.util.SystemInfoUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.control.network.ApiClient;

import com.fishyoo.sdk.SdkCenterManger;
import com.fishyoo.sdk.api.CommonFishCallBack;
import com.fishyoo.sdk.api.ExitCallBack;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.api.LoginCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;
import com.fishyoo.sdk.entry.RoleData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FishSdkAdapter implements ChannelSdk,ApplicationChannelSdk {

	private SdkCenterManger sdkCenter;

	/**
	 * Created and registered only in the success branch of init2, and unregistered in exit2.
	 */
	private ChangeUserReceiver userChangeReceiver;

	/**
	 * Set by startPay and read later by the pay-page-closed handler to build the order-state
	 * query, so a charge must have started before that handler runs.
	 */
	private SdkChargeInfo chargeInfo;

    private String notifyUrl;

	// 渠道登录返回的用户id
	private String userId = "";

	/**
	 * Overwritten by most entry points with the latest Activity; the background order query uses
	 * it as the Context for ApiClient, and loginCallback uses it for the game id.
	 */
	protected Activity activity;

	protected PayChannelSdk callback;

	private cn.welmefen.control.SdkUrlConfig constants;
	
	private MetaDataUtil metaDataUtil;

	/**
	 * Copied from SdkInitInfo in init2; when true, closing the web pay page asks the server for
	 * the order state instead of reporting -1 at once.
	 */
	boolean payCallbackEnabled;

	// 监听切换用户广播
	private class ChangeUserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter also admits the pay action, but only the user-change action produces a
			// callback here.
			if (intent.getAction().equals("com.fishyoo.change.user")) {
				LogUtil.logDebug("ChangeUserRevice");
				// Reports a switch with code 0 but carries no new login data; the new account is
				// not read here.
				callback.onSwitchAccountResult("切换成功",0);
			}
		}
	}

	@Override
	public void init2(Activity activity, SdkInitInfo initInfo, PayChannelSdk payCallback) {
		this.activity = activity;
		this.callback = payCallback;
        this.notifyUrl = initInfo.getConstants().kkkNotifyUrl;
		this.constants = initInfo.getConstants();
		this.metaDataUtil = initInfo.getMetaDataUtil();
		// Concatenating with "" turns the app id into a String, and an id of 0 is treated like a
		// missing one: init fails with -1 and the SDK is never touched.
		String gameIdStr = "" + metaDataUtil.getFishAppId(activity);
        if (TextUtils.isEmpty(gameIdStr) || gameIdStr.equals("0")) {
            ToastUtils.showToast(this.activity, "manifest.xml没有填FISH_AppID等参数");
            payCallback.onInitResult("初始化失败", -1);
        } else {
            this.payCallbackEnabled = initInfo.isGetPayCallback();
            FishInitInfo fishInitInfo = new FishInitInfo();
            // A fromId of -1 in SdkInitInfo means "not given", so the manifest value is used; any
            // other value overrides it.
            if (initInfo.getFromId3k() != -1) {
                fishInitInfo.setFromId("" + initInfo.getFromId3k());
            } else {
                fishInitInfo.setFromId("" + metaDataUtil.getFromId(activity));
            }
            LogUtil.logDebug("chanleId " + fishInitInfo.getFromId());
            // Runs before initWithLocation, so the SDK's debuggable flag and LogUtil logging are
            // already set when SDK init starts.
            setDebug(initInfo.isDebug());
            fishInitInfo.setGameId("" + metaDataUtil.getFishAppId(activity));
            fishInitInfo.setLandS(initInfo.isLandScape());
            // Computes the floating view position and also starts SDK init; onInitResult is
            // delivered later from the InitCallBack.
            initWithLocation(activity, initInfo.getLocation(), fishInitInfo);
            userChangeReceiver = new ChangeUserReceiver();
            IntentFilter changeUserFilter = new IntentFilter("com.fishyoo.change.user");
            changeUserFilter.addAction("com.fishyoo.sdk.pay.action");
            // On API 33 and up the overload with an export flag is used; RECEIVER_NOT_EXPORTED
            // accepts only broadcasts sent from within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(userChangeReceiver, changeUserFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(userChangeReceiver, changeUserFilter);
            }
        }
	}

	// 得到用户是否实名认证
	private static boolean isRealName() {
		// Queries the SDK's current session; it is only read in loginCallback after a successful
		// login.
		return SdkCenterManger.getInstance().isRealName();
	}


	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		// No pre-pay info is produced for this channel; payment goes straight through startPay.
		return null;
	}

	/**
	 * Maps location codes 0 to 7 to floating-view coordinates: 0, 1 and 2 are the left edge at
	 * top, middle and bottom; 3, 4 and 5 the same on the right edge; 6 and 7 are the horizontal
	 * center at top and bottom. Any other code leaves (0,0), the same as 0. Example: screenSize
	 * {1080,1920} with location 4 gives x=1080, y=960. It then assigns sdkCenter and starts SDK
	 * init.
	 */
	private void initWithLocation(Activity activity, int location, FishInitInfo fishInitInfo) {
		int[] screenSize = SystemInfoUtil.getScreenSize(activity);
		int x = 0;
		int y = 0;
		switch (location) {
		case 0:
			x = 0;
			y = 0;
			break;
		case 1:
			x = 0;
			y = screenSize[1] / 2;
			break;
		case 2:
			x = 0;
			y = screenSize[1];
			break;
		case 3:
			x = screenSize[0];
			y = 0;
			break;
		case 4:
			x = screenSize[0];
			y = screenSize[1] / 2;
			break;
		case 5:
			x = screenSize[0];
			y = screenSize[1];
			break;
		case 6:
			x = screenSize[0] / 2;
			y = 0;
			break;
		case 7:
			x = screenSize[0] / 2;
			y = screenSize[1];
			break;
		}
		fishInitInfo.setxLocation(x);
		fishInitInfo.setyLocation(y);
		// sdkCenter is only assigned here, so it stays null when init2 takes its failure branch.
		sdkCenter = SdkCenterManger.getInstance();
		sdkCenter.init(activity, fishInitInfo, new InitCallBack() {
			@Override
			public void callback(int retcode, String description) {
				LogUtil.logDebug("code: " + retcode + " ,desc: " + description);
				// Only retcode 0 counts as success; every other code becomes -1.
				if (retcode == 0) {
					callback.onInitResult("初始化成功", 0);
				} else {
					// 初始化失败
					callback.onInitResult("初始化失败", -1);
					
				}
			}
		});
		// Set right after init; it relays real-name results and decides how closing the web pay
		// page is reported.
		sdkCenter.setCommonFishSdkCallBack(new CommonFishCallBack() {
			@Override
			public void realNameOnFinish(int state) {
				callback.onRealNameFinished(state);
			}


			@Override
			public void webPayPageClosed() {
				// Without the server check, closing the page always reports -1, whether or not a
				// payment was made.
				if(!payCallbackEnabled){
					// 充值页面关闭
					callback.onPayResult("充值页面关闭",-1);
				} else{
					// The order query is network work, so it runs on a new thread; Looper.prepare
					// gives that thread a message queue for code that needs one.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Looper.prepare();
							HashMap<String, String> applyParam = new HashMap<String, String>();
							// The user id comes from CommonBackLoginInfo, not from this adapter's
							// userId field.
							applyParam.put("user_id", CommonBackLoginInfo.getInstance().userId);
							applyParam.put("server_id", chargeInfo.getServerId());
							applyParam.put("server_name", chargeInfo.getServerName());
							applyParam.put("role_id", chargeInfo.getRoleId());
							applyParam.put("role_name", chargeInfo.getRoleName());
							applyParam.put("role_level", chargeInfo.getRoleLevel());
							applyParam.put("order_id", chargeInfo.getOrderId());
                            // The channel argument is getSdkVersion(), which returns "fish".
                            ResultInfo resultInfo = ApiClient.getInstance(FishSdkAdapter.this.activity).getOrderState(constants, getSdkVersion(), applyParam);
							LogUtil.logDebug("resultInfo.data=" + resultInfo.data);
							try {
								JSONObject json = new JSONObject(resultInfo.data);
								int resultCode = json.getInt("status");
								// Status 1 is the only paid state; any other status gives -1, and
								// data that cannot be parsed is reported as a closed page with -1.
								if (resultCode == 1) {
									callback.onPayResult("充值成功", 0);
								} else {
									callback.onPayResult("充值失败", -1);
								}
							} catch (JSONException e) {
								LogUtil.logDebug("解析异常");
								// 充值页面关闭
								callback.onPayResult("充值页面关闭",-1);
								e.printStackTrace();
							}
							Looper.loop();
						}
					}).start();

				}


				
			}
		});
	}

	/**
	 * Shows the SDK exit dialog and returns true; the outcome arrives later via onExitResult, with
	 * 0 to quit and 2 to keep playing.
	 */
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// 调用飞鱼退出框
		SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {
			@Override
			public void onFinish(String reason,  int result) {
				if (result == 0) {
					// 可以退出
					callback.onExitResult(reason,0);
				} else {
					// 不退出，继续游戏
					callback.onExitResult(reason,2);
				}
			}
		});
		return true;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// The result arrives in loginCallback, which stores userId and sends the verification
		// request.
		SdkCenterManger.getInstance().showloginView(activity, loginCallback);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;

		LogUtil.logDebug("fish pay");
		FishPayInfo pay = new FishPayInfo();
		// Only-pay charges use the role id as the payer uid; otherwise the channel userId is used,
		// which stays empty until a login succeeds.
		if (this.chargeInfo.isOnlyNeedPay()) {
			pay.setUid(chargeInfo.getRoleId());
			pay.setIsOnlyPay(true);
		} else {
			pay.setUid(userId);
			pay.setIsOnlyPay(false);
		}

		// The charge amount is divided by 100 before it is passed on; for example, 600 is sent as
		// 6.
		pay.setAmount(chargeInfo.getAmount() / 100);
		// The game order id travels as the SDK callback info, next to the notify URL taken from
		// SdkUrlConfig.
		pay.setCallbackInfo(chargeInfo.getOrderId());
		pay.setCallbackURL(notifyUrl);
		pay.setServerId(chargeInfo.getServerId());
		pay.setServerName(chargeInfo.getServerName());
		pay.setRoleId(chargeInfo.getRoleId());
		// The timestamp is the current epoch time in milliseconds, as a string.
		pay.setTimesTamp("" + System.currentTimeMillis());
		SdkCenterManger.getInstance().showChargeView(activity, pay);

	}

	// 设置是否调试
	public void setDebug(boolean debug) {

		// Switches the SDK's debuggable flag and the global LogUtil.debugEnabled together, so this
		// affects logging for every caller of LogUtil.
		if (debug) {
			SdkCenterManger.getInstance().setDebuggable(true);
			LogUtil.debugEnabled = true;
		} else {
			SdkCenterManger.getInstance().setDebuggable(false);
			LogUtil.debugEnabled = false;
		}
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Reuses loginCallback, so a relogin takes the same success path as login2.
        SdkCenterManger.getInstance().showReloginView(activity, loginCallback);
    }

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		// All failures are swallowed; if unregisterReceiver throws, for example after a failed
		// init2 left no receiver registered, DoRelease and the prefs reset are skipped.
		try {
			activity.unregisterReceiver(userChangeReceiver);
			SdkCenterManger.getInstance().DoRelease(activity);
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			// Clears the stored "3k_uid" value in the default shared preferences.
			edit.putString("3k_uid", "");
			edit.apply();
		}catch (Exception ignored){
		}
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		// Opens the SDK personal view rather than an exit dialog, and reports true.
		SdkCenterManger.getInstance().showPersonView(activity);
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {
		// isDebug is passed straight through to controlFlowView, which shows or hides the floating
		// view.
		if (isDebug) {
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} else {
			SdkCenterManger.getInstance().controlFlowView(activity, false);
		}
	}

	@Override
	public void submitExtendData(final Activity activity, final SdkExtendData extendData) {
		this.activity = activity;
		// Role login is reported only after a channel login has set userId; before that the call
		// does nothing.
		if (!TextUtils.isEmpty(userId)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					RoleData roleData = new RoleData();
					roleData.setRoleId(extendData.getRoleId());
					roleData.setRoleName(extendData.getRoleName());
					roleData.setRoleLevel(extendData.getRoleLevel());
					roleData.setServerId(extendData.getServceId());
					roleData.setServerName(extendData.getServceName());
					roleData.setUserMoney(extendData.getUserMoney());
					roleData.setVipLevel(extendData.getVipLevel());
					SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
					LogUtil.logDebug("******fish role logins******");
					// quitSafely before loop makes Looper.loop return at once, so the thread ends
					// after the submit.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
		RoleData roleData = new RoleData();
		roleData.setRoleId(extendData.getRoleId());
		roleData.setRoleName(extendData.getRoleName());
		roleData.setRoleLevel(extendData.getRoleLevel());
		roleData.setServerId(extendData.getServceId());
		roleData.setServerName(extendData.getServceName());
		roleData.setUserMoney(extendData.getUserMoney());
		roleData.setVipLevel(extendData.getVipLevel());
		// Role creation is sent on the caller's thread, unlike role login, which uses its own
		// thread.
		SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
		LogUtil.logDebug("******fish role create******");
	}

	@Override
	public void submitLevelUp(final Activity activity, SdkExtendData extendData) {
		// Level-up data is not sent for this channel; only the activity is recorded.
		this.activity = activity;
	}

	@Override
	public String getSdkName() {
		return "1.0.0";
	}

	@Override
	public String getSdkVersion() {
		return "fish";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}
	
	/**
	 * On status 0 this fills the real-name and phone-binding flags in CommonBackLoginInfo, stores
	 * the account as userId, and sends uid, time, session as sign, channel and game_id as JSON
	 * through callback.sendRequest; any other status goes to notifyResult.
	 */
	private LoginCallBack loginCallback = new LoginCallBack() {
		@Override
		public void callback(int status, String account, String time, String session, String ext) {
			// phone is reset first, so a login without a bound phone never keeps the phone of an
			// earlier login.
			CommonBackLoginInfo.getInstance().phone = "";
			if (status == 0) {
				if (isRealName()) {
                    CommonBackLoginInfo.getInstance().is_realname = 1;
                } else {
					CommonBackLoginInfo.getInstance().is_realname = 0;
				}
				if(!TextUtils.isEmpty(SdkCenterManger.getInstance().getUserPhone())){
                    CommonBackLoginInfo.getInstance().is_bind_phone = 1;
                    CommonBackLoginInfo.getInstance().phone = SdkCenterManger.getInstance().getUserPhone();
                }else {
                    CommonBackLoginInfo.getInstance().is_bind_phone = 0;
                }
				userId = account;
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("uid", account);
					jsonData.put("time", time);
					jsonData.put("sign", session);
					jsonData.put("channel", getSdkVersion());
					// The game id is read from metadata using the activity field, which holds the
					// Activity most recently passed to this adapter.
					jsonData.put("game_id", metaDataUtil.getGameId(activity));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.sendRequest(account, "", jsonData, null, null);
			} else {
				callback.notifyResult(status);
			}
		}
	};

	@Override
	public void onAppCreate(Application application) {
		LogUtil.logDebug("fish.initGamesApi");
		// Runs on the Application path, before any Activity-based call such as init2.
		SdkCenterManger.getInstance().initPluginInApplication(application);
	}

	@Override
	public void attachBaseContext(Application application, Context base) {

	}
}
