/*
 * Adapts the Momo game SDK (MDKMomo and related classes) to the common channel and
 * activity-lifecycle interfaces. init2 registers the app key and scheme, installs a receiver for
 * token-expiry and logout broadcasts and binds the game's listener. Login, either direct or via
 * onActivityResult2, goes through loginCallback, which sends the token to the game server; the
 * reply on loginHandler shows the floating icon. Payments and player-data reports call the SDK and
 * report back through the listener. A static isActive flag tracks which foreground or background
 * notice was sent to the SDK last.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import cn.welmefen.common.util.ToastUtils;

import com.immomo.gamesdk.api.GameServer;
import com.immomo.gamesdk.api.MDKInfo;
import com.immomo.gamesdk.api.MDKLaunch;
import com.immomo.gamesdk.api.MDKMomo;
import com.immomo.gamesdk.api.MDKOperate;
import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.crash.MomoCrashReport;
import com.immomo.gamesdk.exception.MDKException;
import com.immomo.gamesdk.http.HttpCallBack;
import com.immomo.gamesdk.manager.MsgManager;
import com.immomo.gamesdk.trade.MDKTrade;
import com.immomo.gamesdk.trade.MDKTradeType;
import com.immomo.gamesdk.trade.TradeIntentCallBack;
import com.immomo.gamesdk.util.MDKLogoPlaceType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomoPlatform implements ChannelSdk, ActivityChannelSdk {

	private String userId;
	protected PayChannelSdk listener;
	/**
	 * Static and public, so it is shared by all instances and can be changed from outside;
	 * setDebugMode and onDestroy2 set it, onRestart2 clears it.
	 */
	public static boolean isActive = false;
	/**
	 * Static so the static share method can use it; it holds whatever the latest init2 read, and
	 * is null before any init2.
	 */
	private static String scheme;
	private String checkUrl = "https://game-api.immomo.com/game/2/server/app/check";
	private String homeUrl = "http://www.immomo.com";
	private MetaDataUtil metaDataUtil;
	private Activity activity;
	/**
	 * Set by both login and personal-info callbacks; a non-null value stops setDebugMode from
	 * fetching it again.
	 */
	private MDKPersional personalInfo;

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
		this.metaDataUtil = sdkInitInfo.getMetaDataUtil();

		// Both the app key and scheme come from manifest metadata; either one empty ends init with
		// code -1.
		String key = metaDataUtil.getMomoAppId(activity);
		scheme = metaDataUtil.getMomoScheme(activity);
		LogUtil.logDebug("key = " + key + " scheme = " + scheme);
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(scheme)) {

			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(scheme)) {
				MDKMomo.defaultMDKMomo().registerWithAppinfo(key, homeUrl, scheme, activity);
				if (MDKMomo.defaultMDKMomo() == null) {
					LogUtil.logDebug("初始化失败,application未初始化");
					listener.onSwitchResult("初始化失败,application未初始化", -1);
				} else {
					// Both actions are prefixed with the package name, so only broadcasts built
					// for this app match; TokenLogoutReceiver checks the same strings.
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(activity.getPackageName() + ".com.immomo.com.TOKEN");
					intentFilter.addAction(activity.getPackageName() + ".com.immomo.com.LOGOUT");
					activity.registerReceiver(new TokenLogoutReceiver(), intentFilter);

					listener.onSwitchResult("初始化成功", 0);

					MomoCrashReport.getInstance().initCrashReport(activity);
				}
			}
		} else {
			LogUtil.logDebug("初始化失败,参数为空");
			listener.onSwitchResult("初始化失败,参数为空", -1);
		}
	}

	/**
	 * 登陆，弹出登陆界面 需要在游戏调用登录的地方调用此接口
	 * 
	 */
	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		LogUtil.logDebug("login = " + this.activity.toString());
		// The result arrives in loginCallback; a login completed through another activity comes
		// back through onActivityResult2 with the same callback.
		MDKMomo.defaultMDKMomo().login(activity, loginCallback);
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo orderInfo, Activity activity) {
		return null;
	}

	/**
	 * 支付电子点
	 * 
	 * 
	 * @param activity
	 * @param orderInfo
	 */
	@Override
	public void startPay(Activity activity, SdkChargeInfo orderInfo) {
		this.activity = activity;
		try {
			LogUtil.logDebug("调用支付");
			// Pays for a product id against the game's order id as a common trade; the result
			// arrives in tradeCallback.
			MDKTrade.getInstance().gotoPay(orderInfo.getProductId(), orderInfo.getOrderId(), MDKTradeType.COMMTRADE,
					tradeCallback, this.activity);
			LogUtil.logDebug("调用支付end");
		} catch (MDKException e) {
			e.printStackTrace();
			LogUtil.logDebug("调用支付MDKException");
			// A failure to start the payment is reported as -2, the same code as a failed or
			// cancelled payment.
			listener.notifyState(-2);
		}
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Returns false so the caller does not rely on this channel for exit.
		return false;
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		// Opens the SDK personal-centre screen and returns true.
		MDKLaunch launch = new MDKLaunch();
		Intent intent = launch.getPersionalCenterActivityIntet(activity);
		activity.startActivity(intent);
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debugModel) {
		this.activity = activity;
		// With false, nothing is done besides storing the activity.
		if (debugModel) {
			if (personalInfo == null) {
				try {
					MDKInfo info = new MDKInfo();
					info.getPersonalInfo(activity, personalInfoCallback);
				} catch (MDKException e) {

					e.printStackTrace();
				}
			}

			// Sends the foreground notice only once until onRestart2 clears the flag.
			if (isActive == false) {
				MDKMomo.defaultMDKMomo().appBecomeActive(activity);
				System.out.println("进入前台isActive==" + isActive);
				isActive = true;
			}
		}
	}

	/**
	 * 判断本应用进程是否在前台
	 * 
	 * @param activity
	 * @return
	 */
	private static boolean isAppForeground(Activity activity) {
		// True only when a process named like the package has foreground importance; a null
		// process list gives false.
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = activity.getPackageName();
		assert activityManager != null;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * sid selects the event: 1 enterServer, 2 levelUp, 3 createRole; any other value returns
	 * before anything is sent.
	 */
	private static void submitPlayerData(final int sid, SdkExtendData data) {

		try {
			// A role level that does not parse as an int is reported as 1, e.g. "abc" gives "1"
			// while "12" gives "12".
			int level = 1;
			try {
				level = Integer.parseInt(data.getRoleLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONObject playData = new JSONObject();
			String eventId = "";
			switch (sid) {
			case 1:// 进入服务器
				eventId = "enterServer";
				playData.put("_id", eventId);
				break;
			case 2:// 玩家升级
				eventId = "levelUp";
				playData.put("_id", eventId);
				break;
			case 3:// 创建角色
				eventId = "createRole";
				playData.put("_id", eventId);
				break;
			default:
				return;
			}
			playData.put("roleId", data.getRoleId());
			playData.put("roleName", data.getRoleName());
			// The level is sent as a string, not a number.
			playData.put("roleLevel", level + "");

			// The zone fields take the server id and name, and partyName is always the fixed text,
			// not the role's party.
			playData.put("zoneId", data.getServceId());
			playData.put("zoneName", data.getServceName());
			playData.put("balance", data.getUserMoney());
			playData.put("vip", data.getVipLevel());
			playData.put("partyName", "无帮派");

			MDKMomo.defaultMDKMomo().submitPlayerDataWithDic(playData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by login2 and onActivityResult2; cancel and failure both report -1, and failure also
	 * shows the error text in a toast.
	 */
	private HttpCallBack<MDKPersional> loginCallback = new HttpCallBack<MDKPersional>() {

		@Override
		public void doSucess(MDKPersional result, String... params) {
			this.onPersonalLoaded(result, params);
		}

		@Override
		public void doCancel() {
			listener.notifyResult(-1);
		}

		@Override
		public void doFailure(Exception error, int msgCode) {
			listener.notifyResult(-1);

			Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// A null result reports -1; otherwise the JSON with the Momo app id, token and user id
		// goes to the game server, answered on loginHandler.
		public void onPersonalLoaded(MDKPersional result, String... results) {
			personalInfo = result;

			if (personalInfo != null) {
				String userId = result.getUserId();
				JSONObject json = new JSONObject();
				try {
					json.put("appid", metaDataUtil.getMomoAppId(activity));
					// Takes the first extra string from the SDK callback as the token; an empty
					// varargs array would throw here.
					json.put("vtoken", results[0]);
					json.put("userid", userId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Empty uid and name are passed; the user id known to the game is read later from
				// CommonBackLoginInfo.
				listener.sendRequest("", "", json, null, loginHandler);
			} else {
				listener.notifyResult(-1);
			}
		}
	};

	private Handler loginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what 200 means is handled: it copies the user id from CommonBackLoginInfo and
			// shows the floating icon at the lower left.
			if (msg.what == 200) {
				userId = CommonBackLoginInfo.getInstance().userId;
				MDKLogoPlaceType placeType = MDKLogoPlaceType.MDKLogoPlaceLeftLower;
				MsgManager.getDefaultMsgManager(activity).showDropzone(activity, placeType);
				LogUtil.logDebug("显示浮标");
			}
		}
	};

	/**
	 * Used only by setDebugMode; failure or cancel resets personalInfo to null so a later call
	 * tries again.
	 */
	private HttpCallBack<MDKPersional> personalInfoCallback = new HttpCallBack<MDKPersional>() {

		@Override
		public void doSucess(MDKPersional result, String... params) {
			this.onPersonalLoaded(result, params);
		}

		public void onPersonalLoaded(MDKPersional result, String... results) {
			personalInfo = result;
		}

		@Override
		public void doFailure(Exception error, int msgCode) {
			personalInfo = null;
		}

		@Override
		public void doCancel() {
			personalInfo = null;
		}
	};
	/**
	 * Success reports 0; failure and cancel both report -2, failure also showing the error text in
	 * a toast.
	 */
	TradeIntentCallBack tradeCallback = new TradeIntentCallBack() {

		@Override
		public void doSuccess(int type, Intent data, Context context) {
			listener.notifyState(0);
		}

		@Override
		public void doFail(int type, String error, Context context) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			listener.notifyState(-2);
		}

		@Override
		public void doCancel(Context context) {
			listener.notifyState(-2);
		}
	};

	@Override
	public void exit2(Activity activity) {
		// Only hides the floating icon; no logout or SDK shutdown happens here.
		MsgManager.getDefaultMsgManager(activity).hideDropzone();

	}

	@Override
	public void submitExtendData(Activity activity, final SdkExtendData data) {
		// Uses a Looper thread so that SDK code which creates handlers can run off the UI thread.
		// The loop runs what the report queued on it, then ends the thread. Nothing is sent until a
		// userId exists.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
					submitPlayerData(1, data);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

		// Each call replaces the SDK's server provider, which returns this call's server id
		// whenever the SDK asks.
		MDKMomo.defaultMDKMomo().setGameServer(new GameServer() {

			@Override
			public String gameServer() {
				LogUtil.logDebug("submitExtendData.gameServer = " + data.getServceId());
				return data.getServceId();
			}
		});

	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Logs the SDK out before starting a fresh login with the same callback.
		MDKMomo.defaultMDKMomo().logout();
		login2(activity, loginInfo);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
		// Unlike submitExtendData, these reports run on the calling thread and do not check for a
		// user id.
		submitPlayerData(3, extendData);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData data) {
		submitPlayerData(2, data);

	}

	/**
	 * Shares text and an image URL to the feed with the static scheme; each outcome only shows a
	 * toast and nothing reaches the listener.
	 */
	public static void share(final Activity activity, String msg, String imageUrl) {
		try {
			LogUtil.logDebug("momo share begin...");
			new MDKOperate().shareToFeedWithUrl(activity, new HttpCallBack<Object>() {

				@Override
				public void doSucess(Object result, String... params) {
					ToastUtils.showToast(activity, "分享成功~~~");
				}

				@Override
				public void doFailure(Exception error, int msgCode) {
					ToastUtils.showToast(activity, "分享失败~~~");
				}

				@Override
				public void doCancel() {
					ToastUtils.showToast(activity, "取消分享~~~");
				}
			}, msg, imageUrl, scheme, "", "");
			LogUtil.logDebug("momo share end");
		} catch (MDKException e) {
			e.printStackTrace();
			Log.e("commonsdk", "momo share exception");
		}
	}

	@Override
	public String getSdkName() {
		return "5.3.5";
	}

	@Override
	public String getSdkVersion() {
		return "momo";
	}

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		// Hands the activity result to the SDK so logins finished in another activity end in
		// loginCallback.
		MDKMomo.defaultMDKMomo().loginWithAuth(requestCode, resultCode, data, loginCallback, activity);
	}

	@Override
    public void onStop2(Activity activity) {}

	@Override
    public void onRestart2(Activity activity) {
		// Sends the background notice only when no process of the package is in the foreground,
		// and clears the flag so the next foreground notice is sent.
		if (!isAppForeground(activity)) {
			isActive = false;
			System.out.println("推到后台isActive==" + isActive);
			MDKMomo.defaultMDKMomo().appBecomeBackgroud();
		}
	}

	@Override
    public void onDestroy2(Activity activity) {
		this.activity = activity;
		// Sends the foreground notice only if the flag was cleared, then sets it.
		if (isActive == false) {
			MDKMomo.defaultMDKMomo().appBecomeActive(activity);
			System.out.println("进入前台isActive==" + isActive);
			isActive = true;
		}
	}

	@Override
    public void onResume2(Activity activity) {}

	@Override
    public void onPause2(Activity activity) {}

	@Override
    public void onNewIntent2(Activity activity, Intent intent) {}

	/**
	 * Inner class, so it reads the listener of the instance that registered it.
	 */
	class TokenLogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(context.getPackageName() + ".com.immomo.com.TOKEN")) {// 收到Token过期的广播，清空token
				LogUtil.logDebug(context.getPackageName() + " TOKEN 过期，清空token==== ");
				// Token expiry and logout are both reported as the account-switch notice
				// (onErrorResult) with code 0, distinguished only by the message text.
				listener.onErrorResult("token过期", 0);
			} else if (intent.getAction().equals(context.getPackageName() + ".com.immomo.com.LOGOUT")) {// 注销广播
				LogUtil.logDebug(context.getPackageName() + " 注销账号，请重新回到登录页==== ");
				listener.onErrorResult("注销成功", 0);
			}
		}
	}

}
