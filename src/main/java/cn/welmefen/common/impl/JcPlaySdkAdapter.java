/*
 * Adapts the game's channel, activity and application interfaces to the JCPlaySdkManger singleton.
 * The PayChannelSdk callback, the notify URL and the manager instance are all stored by init2,
 * which must run before the other entry points that use sdkManager. The SdkCallBack registered
 * there turns every manager event into a single callback call. A successful login also saves
 * userId and sends the signed login fields through sendRequest. Pay and role requests copy the
 * game's data into the manager's own ChargeInfo and ExtendData. Lifecycle and application hooks go
 * to the manager through getInstance.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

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
import cn.jcplay.common.JCPlaySdkManger;
import cn.jcplay.common.api.SdkCallBack;
import cn.jcplay.common.entry.ChargeInfo;
import cn.jcplay.common.entry.ExtendData;
import cn.jcplay.common.entry.InitInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JcPlaySdkAdapter implements ChannelSdk,ActivityChannelSdk,ApplicationChannelSdk {
	/**
	 * Updated by most entry points; isInitialized reads it, so it is null before any of them has
	 * run.
	 */
	protected Activity activity;
	protected PayChannelSdk callback;
	/**
	 * Set only in init2; the login, pay, report and exit methods dereference it without a check.
	 */
	private JCPlaySdkManger sdkManager;
	/**
	 * Read from the constants in init2 and attached to every charge; null if startPay runs before
	 * init2.
	 */
	String callbackUrl;
	/**
	 * Stays empty until a login with code 0 or 1 yields a userId, and submitExtendData sends
	 * nothing while it is empty.
	 */
	public String userId="";

	@Override
	public void init2(final Activity activity, SdkInitInfo info, final PayChannelSdk payCallback) {
		this.activity=activity;
		callback=payCallback;
		callbackUrl = info.getConstants().jcplay3kNotifyUrl;
		
		InitInfo initInfo = new InitInfo();
		initInfo.setLandScape(info.isLandScape());
		initInfo.setLocation(info.getLocation());
		initInfo.setRate(info.getRate());
		initInfo.setProductName(info.getProductName());
		initInfo.setDebug(info.isDebug());
		//强制回到自己的生效
		initInfo.setGetPayCallback(true);
		
		sdkManager= JCPlaySdkManger.getInstance();
		
		// Every manager event goes to one PayChannelSdk method: init to onSwitchResult, exit to
		// onLogoutResult, charge to onRoleUpdate, relogin to onErrorResult, real-name status to
		// notifyStatus.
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
				// 0 and 1 both take the success path; every other code sends notifyResult(-1).
				switch (code) {
				case 0:
				case 1:
					try {
						// A JSONException from a missing key is only printed, so no request goes
						// out; because userId is read first, it can be set even when a later key
						// is missing.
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
						// Sends an empty name and two nulls, with the five fields copied into a
						// new JSONObject.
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
		// The SdkLoginInfo argument is ignored.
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
		
		LogUtil.logDebug("jc pay");
		
		// Every ChargeInfo field comes from info except callbackURL, which is the URL stored by
		// init2.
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
		this.activity=activity;
		// Shows the manager's personal view; the return value is fixed at true.
		sdkManager.showPersonView(activity);
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debug) {
		// Calls getInstance, so it can run before init2 has stored sdkManager.
		JCPlaySdkManger.getInstance().controlFlowButton(activity, debug);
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
			// Runs only after a login has set userId. data is converted inside the new thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each call starts a thread whose loop runs what the report queued on it, then
					// ends.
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
		// Always null.
		return null;
	}

	/**
	 * Runs on the caller's thread with no userId check, as submitLevelUp does.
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
	 * One new ExtendData per call, filled by pairing each getter with the same-named setter; a
	 * null data throws.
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
		return "1.0.3";
	}

	@Override
	public String getSdkVersion() {
		return "jc";
	}

	@Override
	public boolean isInitialized() {
		// Uses the stored activity, which stays null if none of the entry points that set it has
		// run.
		return JCPlaySdkManger.getInstance().hasExitView(activity);
	}

	@Override
	public void onAppCreate(Application app) {
		LogUtil.logDebug("3k.jcplay.initGamesApi");
		// The sdkManager field is still null until init2, so this goes through getInstance.
		JCPlaySdkManger.getInstance().applicationOnCreate(app);
	}

	@Override
	public void attachBaseContext(Application app,Context base) {
		// Passes only the base context; the Application argument is not used.
		JCPlaySdkManger.getInstance().applicationAttachBaseContext(base);
	}


	@Override
	public void onResume2(Activity act) {
		JCPlaySdkManger.getInstance().onStart(act);
	}

	@Override
	public void onPause2(Activity act) {
		JCPlaySdkManger.getInstance().onRestart(act);
	}
	
	/**
	 * onStop2 and onDestroy2 do nothing; the manager's onDestroy is called only from exit2.
	 */
	@Override
	public void onStop2(Activity act) {
		
	}
	
	@Override
	public void onDestroy2(Activity act) {
		
	}
	
	@Override
	public void onRestart2(Activity act) {
		JCPlaySdkManger.getInstance().onStop(act);
	}
	
	@Override
	public void onActivityResult2(Activity act, int requestCode,
			int resultCode, Intent data) {
		// Only the request code, result code and intent reach the manager.
		JCPlaySdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onNewIntent2(Activity act, Intent intent) {
		JCPlaySdkManger.getInstance().onNewIntent(intent);
	}
	

}
