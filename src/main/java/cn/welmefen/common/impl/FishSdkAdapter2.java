/*
 * Bridges the game's ChannelSdk, ActivityChannelSdk and ApplicationChannelSdk calls onto the
 * FishSdkManger singleton. init2 has to run first. It stores the PayChannelSdk callback, reads the
 * notify URL and fetches the manager. It also registers one SdkCallBack whose methods each forward
 * a manager event to a fixed callback method. A login with code 0 or 1 parses the returned JSON,
 * keeps userId and passes the signed fields to sendRequest. Role-entry reports wait until userId
 * is set. Charge and role data are copied field by field from the game's Sdk* objects into the
 * manager's entry classes, and the lifecycle hooks call straight into the manager.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import cn.fish.common.FishSdkManger;
import cn.fish.common.api.SdkCallBack;
import cn.fish.common.entry.ChargeInfo;
import cn.fish.common.entry.ExtendData;
import cn.fish.common.entry.InitInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FishSdkAdapter2 implements ChannelSdk,ActivityChannelSdk,ApplicationChannelSdk {
	/**
	 * Last activity handed to init2, login2, switchAccount2, startPay, isSupported or
	 * hasExitDialog; isInitialized passes it to hasExitView, so it is null until one of those has
	 * run.
	 */
	protected Activity activity;
	protected PayChannelSdk callback;
	/**
	 * Null until init2 runs; login2, switchAccount2, startPay, the report methods and exit2
	 * dereference it, so init2 must come before them.
	 */
	private FishSdkManger sdkManager;
	/**
	 * Notify URL read in init2 and set on every ChargeInfo built by startPay; a charge made before
	 * init2 carries null here.
	 */
	String callbackUrl;
	/**
	 * Empty until a login with code 0 or 1 parses a userId; submitExtendData skips its report
	 * while it is empty.
	 */
	public String userId="";

	@Override
	public void init2(final Activity activity, SdkInitInfo info, final PayChannelSdk payCallback) {
		this.activity=activity;
		callback=payCallback;
		callbackUrl = info.getConstants().fish3kNotifyUrl;
		
		InitInfo initInfo = new InitInfo();
		initInfo.setLandScape(info.isLandScape());
		initInfo.setLocation(info.getLocation());
		initInfo.setRate(info.getRate());
		initInfo.setProductName(info.getProductName());
		initInfo.setDebug(info.isDebug());
		//强制回到自己的生效
		initInfo.setGetPayCallback(true);
		
		sdkManager= FishSdkManger.getInstance();
		
		// The anonymous SdkCallBack reads the callback field on each event, and each event maps to
		// one PayChannelSdk method: init goes to onSwitchResult, exit to onLogoutResult, charge to
		// onRoleUpdate, relogin to onErrorResult.
		sdkManager.initCommonSdk(activity, initInfo, new SdkCallBack() {
			
			@Override
			public void onReloginFinish(String msg, int code) {
				callback.onErrorResult(msg, code);
			}
			
			@Override
			public void onRealNameFinish(int code) {
				callback.notifyStatus(code);
			}
			
			@Override
			public void onLoginFinish(String userInfo, int code) {
				// Codes 0 and 1 are both handled as a good login; any other code reports
				// notifyResult(-1). Example: code 1 with userId "42" in the JSON sets userId to
				// "42" and forwards the five fields.
				switch (code) {
				case 0:
				case 1:
					try {
						// getString throws JSONException when a key is missing, and the catch only
						// prints it, so sendRequest is skipped; userId is assigned first, so a
						// missing timestamp still leaves userId set.
						JSONObject object = new JSONObject(userInfo);
						userId = object.getString("userId");
						String time = object.getString("timestamp");
						String guid = object.getString("guid");
						String sign = object.getString("sign");
						String cpExt = object.getString("cp_ext");
						
						JSONObject requestParams = new JSONObject();
						requestParams.put("userId", userId);
						requestParams.put("timestamp", time);
						requestParams.put("guid", guid);
						requestParams.put("sign", sign);
						requestParams.put("cp_ext", cpExt);
						
						LogUtil.logDebug("uid = "+userId);
						// Passes an empty name and null for the last two arguments; the five
						// fields are put into a fresh JSONObject rather than forwarding the parsed
						// one.
						payCallback.sendRequest(userId,"", requestParams, null, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					//登录失败
					callback.notifyResult(-1);
					break;
				}
				
			}
			
			@Override
			public void onInitFinish(String msg, int code) {
				callback.onSwitchResult(msg, code);
			}
			
			@Override
			public void onExitFinish(String msg, int code) {
				callback.onLogoutResult(msg, code);
			}
			
			@Override
			public void onChargeFinish(String msg, int code) {
				callback.onRoleUpdate(msg, code);
			}
		});
		
		

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity=activity;
		// info is not read; only the activity reaches the manager.
		sdkManager.login(activity);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {
		this.activity=activity;
		sdkManager.reLogin(activity);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity=activity;
		
		LogUtil.logDebug("fish pay");
		
		// Copies each SdkChargeInfo getter into the manager's ChargeInfo. callbackURL is the only
		// field not taken from info.
		ChargeInfo chargeInfo = new ChargeInfo();
		chargeInfo.setAmount(info.getAmount());
		chargeInfo.setServerId(info.getServerId());
		chargeInfo.setRoleId(info.getRoleId());
		chargeInfo.setRoleName(info.getRoleName());
		chargeInfo.setRate(info.getRate());
		chargeInfo.setProductName(info.getProductName());
		chargeInfo.setDes(info.getDes());
		chargeInfo.setServerName(info.getServerName());
		chargeInfo.setCallBackInfo(info.getCallBackInfo());
		chargeInfo.setProductId(info.getProductId());
		chargeInfo.setCallbackURL(callbackUrl);
		
		chargeInfo.setLastMoney(info.getLastMoney());
		chargeInfo.setRoleLevel(info.getRoleLevel());
		chargeInfo.setSociaty(info.getSociaty());
		chargeInfo.setVipLevel(info.getVipLevel());
		chargeInfo.setChargeMount(info.getChargeMount());
		chargeInfo.setProductName(info.getProductName());
		
		sdkManager.charge(activity, chargeInfo);
		
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity=activity;
		return sdkManager.exitView(activity);
	}
	
	@Override
	public boolean hasExitDialog(Activity activity) {
		// Opens the manager's personal view and returns true whatever happens there.
		this.activity=activity;
		sdkManager.showPersonView(activity);
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debug) {
		// Goes through getInstance, so it does not depend on init2 having set sdkManager.
		FishSdkManger.getInstance().controlFlowButton(activity, debug);
	}
	@Override
	public void exit2(Activity activity) {
		
		sdkManager.onDestroy(activity);
	}

	@Override
	public void submitExtendData(final Activity activity,
			final SdkExtendData data) {
		// 角色登陆相关数据上报
		if (!TextUtils.isEmpty(userId)) {
			// Each call starts a new thread, and toExtendData reads data on that thread after
			// Looper.prepare.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Looper.prepare lets the SDK create Handlers on this worker thread.
					// Looper.loop then runs what the report queued on it, and the thread ends.
					Looper.prepare();
					sdkManager.roleEnter(activity, toExtendData(data));
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		}
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		// Returns null.
		return null;
	}

	/**
	 * Unlike submitExtendData, role creation and level-up reports run on the calling thread and do
	 * not wait for userId.
	 */
	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
		// 角色创建数据上报
			sdkManager.roleCreate(activity, toExtendData(extendData));
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData extendData) {
		sdkManager.roleLevelUpdate(activity, toExtendData(extendData));
	}

	/**
	 * Builds a new ExtendData on each call by copying every getter to its matching setter, keeping
	 * the Servce spelling on both sides; data must be non-null.
	 */
	public ExtendData toExtendData(SdkExtendData data) {
		ExtendData extendData = new ExtendData();
		extendData.setRoleId(data.getRoleId());
		extendData.setRoleName(data.getRoleName());
		extendData.setRoleLevel(data.getRoleLevel());
		extendData.setServceId(data.getServceId());
		extendData.setServceName(data.getServceName());
		extendData.setVipLevel(data.getVipLevel());
		extendData.setUserMoney(data.getUserMoney());

		extendData.setRoleCTime(data.getRoleCTime());
		extendData.setRoleLevelMTime(data.getRoleLevelMTime());
		extendData.setGender(data.getGender());
		extendData.setProfessionid(data.getProfessionid());
		extendData.setProfession(data.getProfession());
		extendData.setPower(data.getPower());
		extendData.setPartyid(data.getPartyid());
		extendData.setPartyname(data.getPartyname());
		extendData.setPartyroleid(data.getPartyroleid());
		extendData.setPartyrolename(data.getPartyrolename());
		return extendData;
	}


	@Override
	public String getSdkName() {
		return "1.0.8";
	}

	@Override
	public String getSdkVersion() {
		return "fish";
	}

	@Override
	public boolean isInitialized() {
		// Asks the manager about the last stored activity, which is null if no entry point has set
		// it yet.
		return FishSdkManger.getInstance().hasExitView(activity);
	}

	@Override
	public void onAppCreate(Application app) {
		LogUtil.logDebug("3k.fish.initGamesApi");
		// Uses getInstance because the sdkManager field is set only in init2.
		FishSdkManger.getInstance().applicationOnCreate(app);
	}

	@Override
	public void attachBaseContext(Application app,Context base) {
		// Hands both the Application and the base context to the manager's plugin setup.
		FishSdkManger.getInstance().initPluginInAppcation(app,base);
	}


	@Override
	public void onResume2(Activity act) {
		FishSdkManger.getInstance().onStart(act);
	}

	@Override
	public void onPause2(Activity act) {
		FishSdkManger.getInstance().onRestart(act);
	}
	
	/**
	 * onStop2 and onDestroy2 forward nothing; exit2 is the only method here that calls the
	 * manager's onDestroy.
	 */
	@Override
	public void onStop2(Activity act) {
		
	}
	
	@Override
	public void onDestroy2(Activity act) {
		
	}
	
	@Override
	public void onRestart2(Activity act) {
		FishSdkManger.getInstance().onStop(act);
	}
	
	@Override
	public void onActivityResult2(Activity act, int requestCode,
			int resultCode, Intent data) {
		// The activity argument is dropped; the manager gets only the request code, result code
		// and intent.
		FishSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onNewIntent2(Activity act, Intent intent) {
		FishSdkManger.getInstance().onNewIntent(intent);
	}
	

}
