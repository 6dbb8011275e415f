/*
 * Maps the game's ChannelSdk calls onto the OperateCenter singleton. init2 reads the game key,
 * configures and initializes the center, and registers a listener that stores switched accounts. A
 * switched account is only flagged there. setDebugMode(true) later sends the change notice and the
 * login report. login2 and switchAccount2 both open the login flow, and reportLogin builds the
 * uid, state, key and idCardState JSON for sendRequest. Pay converts the amount to whole units and
 * reports through notifyState, the quit check reports through onLogoutResult, and role-creation
 * and level-up reports do nothing.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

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
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateCenterAdapter implements ChannelSdk {
	/**
	 * Null until init2 passes its key check; startPay dereferences it directly, while isSupported,
	 * exit2 and submitExtendData check for null.
	 */
	OperateCenter operateCenter;
	/**
	 * Set by a login result or an account switch; reportLogin reads it without a null check.
	 */
	private User user;
	PayChannelSdk callback;
	private MetaDataUtil metaDataUtil;
	private Activity activity;

	private String uid=null;
	/**
	 * Set when the switch listener stores a new account and cleared by setDebugMode(true) after it
	 * has reported.
	 */
	private boolean userChanged ;
	JSONObject loginJson ;
	/**
	 * Copied from the account on login or switch and sent as idCardState by reportLogin.
	 */
	private int idCardState=0;

	@Override
	public void init2(final Activity activity, SdkInitInfo info, PayChannelSdk sdkCallback) {
		this.activity=activity;
		this.callback=sdkCallback;
		metaDataUtil = info.getMetaDataUtil();
		// When the key's string form is empty, onSwitchResult gets -1 and the center is never set
		// up, so operateCenter stays null.
		String  keyString = String.valueOf(metaDataUtil.getGameKey(activity));
		if(TextUtils.isEmpty(keyString)){
			callback.onSwitchResult("初始化失败,initInfo为空", -1);
			return;
		}
		// Landscape maps to 0, portrait to 1.
		int orientation = info.isLandScape() ? 0 : 1;
		
		operateCenter = OperateCenter.getInstance();
		OperateCenterConfig config = new OperateCenterConfig.Builder(activity)
        .setDebugEnabled(false) 
        .setOrientation(orientation)
        .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
        .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
        .setSupportExcess(false)
        .setGameKey(keyString)
		.build();
		operateCenter.setConfig(config);

		operateCenter.init(activity, new OperateCenter.OnInitGloabListener() {
			@Override
			public void onInitFinished(boolean success, User account) {
				//初始化结果在这里处理
				callback.onSwitchResult(success ? "初始化成功" : "初始化失败", success ? 0 : -1);
			}

			@Override
			public void onUserAccountLogout(boolean success, int msgCode) {
				LogUtil.logDebug("onUserAccountLogout");
				
			}
			
			@Override
			public void onSwitchUserAccountFinished(boolean success,
					User account) {
				LogUtil.logDebug("onSwitchUserAccountFinished");
				// Stores the new account; userChanged is kept so that setDebugMode sends the change
				// notice and the login report once.
				if (account != null && !TextUtils.isEmpty(account.getUid())) {
					user = account;
					LogUtil.logDebug("onSwitchUserAccountFinished get sdkuid");
					
					uid = account.getUid();
					CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
					info.userId = account.getUid();
					info.isChangeUser = true;
					info.userName = account.getName();
					info.timestamp = System.currentTimeMillis() + "";
					userChanged = true;
					// loginJson is reset to an empty object here; reportLogin replaces it when the
					// login is next sent.
					loginJson = new JSONObject();
					idCardState = account.getIdCardState();
				} else {
					LogUtil.logDebug("onSwitchUserAccountFinished ReloginOnFinish 0");
					// A null account or empty uid is reported as onErrorResult with code 0, and
					// userChanged is left unchanged.
					callback.onErrorResult("切换账号", 0);
				}
				//切换账号返回
				
			}
		});
	}
	
	/**
	 * type is null when called from login2 and "1" when called from setDebugMode; user must
	 * already be set.
	 */
	private void reportLogin(final Activity activity, String type) {
		uid = user.getUid();
        JSONObject jsonObject = new JSONObject();
		  try {
			jsonObject.put("uid", uid);
			jsonObject.put("state", user.getState());
			jsonObject.put("key", metaDataUtil.getGameKey(activity));
			jsonObject.put("idCardState", idCardState);
			
			// If a put throws, loginJson keeps its previous value, but the partly filled object is
			// still sent below.
			loginJson = jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  
      	 // Concatenating with an empty string turns a null nick into the text "null".
      	 callback.sendRequest(uid, user.getNick()+"", jsonObject, type,null);
	}



	@Override
	public void login2(final Activity activity, SdkLoginInfo info) {
		this.activity=activity;
		operateCenter.login(activity, new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean sessionIsValid, int msgCode,
					User account) {
				// account is dereferenced for idCardState on the valid-session path without a null
				// check.
				user=account;
				String msg = OperateCenter.getResultMsg(msgCode) + ": " + user;
				LogUtil.logDebug(""+msg);
				
				if (sessionIsValid) {
					idCardState = user.getIdCardState();
					reportLogin(activity, null);
				} else {
					// An invalid session reports notifyResult(-1) and sends nothing.
					callback.notifyResult(-1);
				}
			}
		});
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo info) {
		this.activity=activity;
		// Reuses the plain login flow, so a switch reports with a null type.
		login2(activity, info);
	}


	@Override
	public void startPay(final Activity activity, SdkChargeInfo info) {
		this.activity=activity;

		// Refuses to pay when no user is logged in and reports -1 through onRoleUpdate.
		if(!operateCenter.isLogin()){
			callback.onRoleUpdate("请先登录", -1);
			
			return;
		}
		if(info.getAmount()>=100){
		 // Integer division: 250 becomes 2 and the remaining 50 is dropped; amounts under 100 go
		 // to the else branch.
		 int realAmount = info.getAmount()/ 100;
		 	operateCenter.recharge(activity, realAmount, info.getOrderId(), info.getProductName(), 
		 	new OperateCenter.OnRechargeFinishedListener() {
				
				@Override
				public void onRechargeFinished(boolean success, int msgCode, String msg) {
			        String rechargeInfo = "Pay: [" + success + ", " + msgCode + ", " + msg + "]";
					LogUtil.logDebug(rechargeInfo);
			        // Success maps to notifyState(0), failure to -2.
			        if (success) {
			        	callback.notifyState(0);
					}else {
						callback.notifyState(-2);
					}
			        
				}
			});
		}else {
			callback.onRoleUpdate("充值金额要大于等于1元", -1);
		}
		
		
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity=activity;

		
		if (operateCenter != null) {
			// The quit decision arrives later through onLogoutResult, 0 to quit and -1 to cancel;
			// with no center nothing is reported.
			operateCenter.shouldQuitGame(activity, new OperateCenter.OnQuitGameListener() {
				
				@Override
				public void onQuitGame(boolean shouldQuitGame) {
					if (shouldQuitGame) {
						callback.onLogoutResult("退出游戏成功", 0);
					}else {
						callback.onLogoutResult("取消退出游戏", -1);
					}
				}
			});
		}
		
		// Returns true even when operateCenter is null and no check ran.
		return true;
	}
	
	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity=activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debug) {
		this.activity=activity;
		// Only true flushes a pending account switch: notify with code 4, send the login with
		// "1", then clear the flag so it is sent once.
		if(debug){
			if(userChanged){
				LogUtil.logDebug("controlFlow.hasChangeUser");
				callback.onErrorResult("切换账号", 4);
				reportLogin(activity, "1");
				userChanged = false;
			}
		}
	}

	@Override
	public void exit2(Activity activity) {
		this.activity=activity;
		if (operateCenter != null) {
			// Only the center is destroyed; the field keeps its reference.
			operateCenter.destroy();
		}
	}

	@Override
	public void submitExtendData(final Activity activity,
			final SdkExtendData extendData) {
		// Starts a thread with a Looper that ends once setServer's queued messages are handled;
		// setServer receives the server id as a string.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();

				// A report sent before init2 does nothing, but the thread still starts and ends.
				if (operateCenter != null) {
					operateCenter.setServer(extendData.getServceId()+"");
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
		//角色创建
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData extendData) {
		//角色升级
	}

	@Override
	public String getSdkName() {
		return "2.30.0.33";
	}

	@Override
	public String getSdkVersion() {
		return "4399";
	}

	@Override
	public boolean isInitialized() {
		// Returns true whether or not init2 has run or succeeded.
		return true;
	} 
	
	
}
