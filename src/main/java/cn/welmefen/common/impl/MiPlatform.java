/*
 * Adapts the Mi game-center SDK (MiCommplatform) and Mi push to the common channel interfaces.
 * onAppCreate runs first in the Application: it reads the app id and key from manifest metadata,
 * initialises the SDK and registers push in the main process only. init2 then binds the game's
 * PayChannelSdk listener, and login, payment and exit results go back through it. Payment results
 * and the splash wait pass through a main-thread Handler keyed by message codes. The static
 * splashFinished flag links the SDK's splash-end callback to the polling started by
 * initWithCallback.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.CallbackChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RewardListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPlatform implements ChannelSdk, ApplicationChannelSdk, CallbackChannelSdk {

	/**
	 * Game-side callback set by init2; every login, payment and exit result is reported through
	 * it, so those paths need init2 to have run.
	 */
	protected PayChannelSdk listener;
	/**
	 * Built in onAppCreate and read by init2 and login2; it carries the Mi app id sent with each
	 * login request.
	 */
	private MiAppInfo appInfo;
	private MetaDataUtil metaDataUtil;
	private Activity activity;

	public MiPlatform(MetaDataUtil metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
	}

	/**
	 * 游戏MainActivityd的onCreate中调用此函数
	 *
	 * @param activity
	 *            游戏主Activity
	 * @param sdkInitInfo
	 *            初始化参数
	 * @param listener
	 *            回调接口
	 */
	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk listener) {
		this.activity = activity;
		this.listener = listener;
		// Replaces the MetaDataUtil passed to the constructor with the one from the init info;
		// onAppCreate has already used the constructor's copy.
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
        // appInfo is made by onAppCreate, which must run first; it holds no app id when the
        // manifest lacks the Mi ids, and init fails.
        if (appInfo.getAppId() == null) {
            listener.onSwitchResult("初始化失败", -1);
            return;
        }
		// Only reached when an app id was found, so the SDK sees the main activity only after Init
		// has been called in onAppCreate.
		MiCommplatform.getInstance().onMainActivityCreate(activity);
		listener.onSwitchResult("初始化成功", 0);

		// Logs the push registration id, which stays empty unless initPush registered push in this
		// process.
		LogUtil.logDebug("RegId : " + MiPushClient.getRegId(activity));
	}

	/**
	 * 登陆，弹出登陆界面 需要在游戏调用登录的地方调用此接口
	 *
	 */
	@Override
	public void login2(Activity activity, final SdkLoginInfo loginInfo) {
		this.activity = activity;
		LogUtil.logDebug("登陆");
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				LogUtil.logDebug("finishLoginProcess code : " + code);
				// A null account is treated as failure whatever the code, so the switch only runs
				// with a usable account.
				if (accountInfo != null) {
					switch (code) {
					case 0: // 登陆成功
						// For code 0 the JSON carries appid, session, uid and platform_api_version
						// 2; sendRequest receives the uid as a string and the nickname, and no
						// handler is passed.
						JSONObject json = new JSONObject();
						try {
							LogUtil.logDebug("session : " + accountInfo.getSessionId() + " , uid : " + accountInfo.getUid());
                            json.put("appid", appInfo.getAppId());
                            json.put("session", accountInfo.getSessionId());
                            json.put("uid", accountInfo.getUid());
                            json.put("platform_api_version", 2);
                            listener.sendRequest(accountInfo.getUid() + "", accountInfo.getNikename(), json, null, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					// Any nonzero code reports -1 to the game as a failed login.
					default:
						listener.notifyResult(-1);
						break;
					}
				} else {
					listener.notifyResult(-1);
				}
			}
		});
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo orderInfo, Activity activity) {
		return null;
	}

	/**
	 * 支付，金额以分传入，按元提交
	 *
	 * @param activity
	 * @param orderInfo
	 */

	@Override
	public void startPay(Activity activity, SdkChargeInfo orderInfo) {
		this.activity = activity;
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(orderInfo.getOrderId());
		if (!TextUtils.isEmpty(orderInfo.getCallBackInfo())) {
			miBuyInfo.setCpUserInfo(orderInfo.getCallBackInfo()); //开发者透传信息
		}
		// Integer division turns cents into whole yuan, e.g. 600 becomes 6.
		miBuyInfo.setAmount(orderInfo.getAmount() / 100);
		LogUtil.logDebug("设置商品信息完成");
		try {
			MiCommplatform.getInstance().miUniPay(this.activity, miBuyInfo, new OnPayProcessListener() {

				@Override
				public void finishPayProcess(int code) {
					// SDK codes are mapped to handler messages so the listener is called on the
					// main thread: 0 to 60000, -18003 to 80000, -18004 to 70000, -18006 to 90000;
					// any other code sends nothing.
					switch (code) {
					case 0: // 支付成功
						handler.sendEmptyMessage(60000);
						break;
					case -18003: // 支付失败
						handler.sendEmptyMessage(80000);
						LogUtil.logDebug("购买失败");
						break;
					case -18004: // 取消支付
						handler.sendEmptyMessage(70000);
						LogUtil.logDebug("取消购买");
						break;
					case -18006:
						handler.sendEmptyMessage(90000);
						break;
					}
				}
			});
		} catch (Exception e) {
			// An exception while starting the payment is reported like an SDK failure, through
			// message 80000, which ends as notifyState(-2).
			e.printStackTrace();
			handler.sendEmptyMessage(80000);
		}
	}

	/**
	 * 弹出小米退出界面，确认退出时通知游戏
	 *
	 * @param activity
	 * @return
	 */

	@Override
	public boolean isSupported(Activity activity) {
		// Shows the SDK exit dialog; the game hears of the choice only through onLogoutResult, and
		// only for code 10001.
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

			@Override
			public void onExit(int code) {
				if (code == 10001) { // process to game exit
					listener.onLogoutResult("游戏退出", 0);
				}
			}

		});
		// Returning true tells the caller the exit is handled by this dialog.
		return true;
	}

	/**
	 * 注销，在切换账号的地方调用
	 */


	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Account switching is just a new SDK login; the previous session is not logged out here
		// first.
		login2(activity, loginInfo);
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return true;
	}

	/**
	 * 游戏中需要Exit游戏时必须调用该函数
	 */

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		// Tells the SDK the main activity is going away and unregisters push on the application
		// context.
		MiCommplatform.getInstance().onMainActivityDestory();
		MiPushClient.unregisterPush(activity.getApplication());
	}

	/**
	 * 提交玩家进入服务器
	 *
	 * @param activity
	 * @param info
	 */

	@Override
	public void submitExtendData(Activity activity, SdkExtendData info) {
		submitRoleData(activity, info);
	}

	/**
	 * 玩家创建角色
	 *
	  * @param activity
	 */

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
		submitRoleData(activity, extendData);
	}

	/**
	 * Shared by enter-server, create-role and level-up reports, so all three send the same
	 * RoleData: server id and name from the Servce fields, zone id and name from the party fields.
	 */
	private void submitRoleData(Activity activity, SdkExtendData extendData) {
		RoleData data = new RoleData();
		data.setLevel(extendData.getRoleLevel());
		data.setRoleId(extendData.getRoleId());
		data.setRoleName(extendData.getRoleName());
		data.setServerId(extendData.getServceId());
		data.setServerName(extendData.getServceName());
		data.setZoneId(extendData.getPartyid());
		data.setZoneName(extendData.getPartyname());
		MiCommplatform.getInstance().submitRoleData(activity, data);
	}

	/**
	 * 玩家等级提升调用接口
	 */

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData info) {
		submitRoleData(activity, info);
	}

	/**
	 * 获取SDK版本
	 *
	 * @return
	 */

	@Override
	public String getSdkName() {
		return "3.2.1";
	}

	/**
	 * 获取渠道名
	 *
	 * @return
	 */

	@Override
	public String getSdkVersion() {
		return "mi";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debugModel) {

	}

	@Override
	public void onAppCreate(Application application) {
		// Runs in Application.onCreate, before any init2, so listener is still null here: missing
		// ids leave appInfo empty, and init2 reports the failure.
		appInfo = new MiAppInfo();
		// Expects at least two entries, id at index 0 and key at index 1; null or a shorter array
		// skips Init and push, leaving appInfo without an id.
		String[] idAndKey = metaDataUtil.getMiAppIdAndKey(application);
		if (idAndKey == null || idAndKey.length < 2) {
			LogUtil.logDebug("mi initGamesApi: no Mi app id and key");
		} else {
			appInfo.setAppId(idAndKey[0]);
			appInfo.setAppKey(idAndKey[1]);
			// Init runs with the application context; its splash-end callback sets the flag that
			// the welcome polling waits on.
			MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
				@Override
                public void finishInitProcess(List<String> permissions, int msg) {
					LogUtil.logDebug("mi initGamesApi finishInitProcess");
				}

				@Override
				public void onMiSplashEnd() {
					LogUtil.logDebug("mi initGamesApi onMiSplashEnd");
					// Message 20000 has no case in the handler, so the flag is what matters; the
					// 10000 poll sees it within 2000 ms.
					splashFinished = true;
					handler.sendEmptyMessage(20000);
				}
			});
			// Push uses the same id and key as the game SDK.
			initPush(application, idAndKey);
		}
	}

	/**
	 * Set by initWithCallback and called once the splash has ended.
	 */
	SplashCallback welcomeListener;
	/**
	 * Static, so it stays true for the life of the process once the SDK splash has ended, across
	 * instances.
	 */
	private static boolean splashFinished = false;

	@Override
	public void attachBaseContext(Application app, Context baseContext) {

	}

	@Override
	public void initWithCallback(Activity activity, SplashCallback welcomeListener) {
		LogUtil.logDebug("mi initWelcomeActivity");

		this.welcomeListener = welcomeListener;

		// The bonus check runs alongside the splash wait; a reward only sets
		// CommonBackLoginInfo.isReward and does not delay the splash callback.
		MiCommplatform.getInstance().checkBonus(activity, new RewardListener() {

			@Override
			public void onSuccess(String nickname, String phone, boolean isReward) {
				LogUtil.logDebug("mi checkBonus onSuccess isReward=" + isReward);
				if (isReward) {
					CommonBackLoginInfo.getInstance().isReward = true;
				}
			}

			@Override
			public void onError(int error) {
				LogUtil.logDebug("mi checkBonus onError");
			}
		});

		// Starts the poll; the first check happens right away on the main looper.
		handler.sendEmptyMessage(10000);
	}

	/**
	 * Created on the thread that builds this object, so it runs on that thread's looper; the code
	 * assumes the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 10000: {
				// 等待闪屏结束后再通知游戏
				if (splashFinished) {
					LogUtil.logDebug("mi splash is finished");
					welcomeListener.onSplashFinish(null);
				} else {
					LogUtil.logDebug("mi splash is not finished , do polling ...");
					// Re-posts itself every 2000 ms until the splash flag is true, then stops
					// after a single onSplashFinish(null).
					handler.sendEmptyMessageDelayed(10000, 2000);
				}
			}
				break;
			// Success (0) and code -18006 both report 0, while cancel and failure both report -2
			// to the game.
			case 60000:
				listener.notifyState(0);
				break;
			case 70000:
				listener.notifyState(-2);
				break;
			case 80000:
				listener.notifyState(-2);
				break;
			case 90000:
				listener.notifyState(0);
				break;
			default:
				break;
			}
		}
	};

	private void initPush(Context context, String[] idAndKey) {

		// Push is registered only in the main process; other processes of the app still install
		// the logger below.
		if (shouldInitPush(context)) {
			MiPushClient.registerPush(context, idAndKey[0], idAndKey[1]);// 初始化
		}
		// Routes push SDK log lines to the "commonsdk" Log tag; the tag from setTag is ignored.
		Logger.setLogger(context, new LoggerInterface() {

			@Override
			public void setTag(String tag) {
				// ignore
			}

			@Override
			public void log(String content, Throwable t) {
				Log.d("commonsdk", "mi push log : " + content, t);
			}

			@Override
			public void log(String content) {
				Log.d("commonsdk", "mi push log : " + content);
			}
		});
	}

	/**
	 * True only when a running process has this process's pid and a name equal to the package
	 * name, i.e. the default main process.
	 */
	private boolean shouldInitPush(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		LogUtil.logDebug("mi push shouldInit : " + mainProcessName);
		int myPid = android.os.Process.myPid();
		// Secondary processes, named like package:name, fail the name check and return false.
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

}
