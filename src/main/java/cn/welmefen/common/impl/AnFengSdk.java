/*
 * Adapts the static AnFengSDK API to the ChannelSdk and ApplicationChannelSdk contracts.
 * onAppCreate runs the library's application-level init. init2 then registers one
 * AnFengSDKListener that turns each library event into a call on the stored PayChannelSdk. A login
 * result becomes a JSON extension sent through sendRequest, while pay, change-user and logout
 * events map to notifyState, notifyChangeUser and notifyLogout. init2 must run before login2,
 * startPay or switchAccount2, because their results come back only through that listener and doPay
 * reads the notifyUrl it stores.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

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

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AnFengSdk implements ChannelSdk,ApplicationChannelSdk{
	private Activity activity;
    /**
     * Host callback stored by init2; every AnFengSDKListener event is forwarded here, so it is
     * null until init2 runs.
     */
    PayChannelSdk listener;
    private String userId;
    private MetaDataUtil metaDataUtil;
    String notifyUrl;
    /**
     * Shared between switchAccount2, which sets it, and onChangeUser, which reads and resets it to
     * decide whether to notify the host or start a new login.
     */
    private boolean isChangingAccount;
	
	public AnFengSdk()
	{
	}
	
	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.listener=callback;
		// Kept for doPay, which passes it to AnFengSDK.pay as the notify address.
		notifyUrl = sdkInitInfo.getConstants().anfanNotifyUrl;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();		
		// Any exception thrown by sdkInit is caught and dropped, so in that case the host gets no
		// init result.
		try {
			AnFengSDK.sdkInit(activity, new AnFengSDKListener() {
				@Override
				public void onInitSuccess() {
					listener.notifyInitResult("初始化成功", 0);
				}

				@Override
				public void onInitFailure(String msg) {
					listener.notifyInitResult("初始化失败", -1);
				}

				@Override
				public void onLoginSuccess(String userName, String verify) {
					// Setting userId is what later lets submitExtendData send role data; the same
					// value is passed as both identifiers to sendRequest.
					userId = userName;
					JSONObject extension = new JSONObject();
					try {
						extension.put("open_id", userName);
						extension.put("token",verify);	

						// Appending "" turns getAppId's result into a string. A JSONException in
						// this block is only printed, so sendRequest still runs with whatever
						// fields were added before it.
						extension.put("app_id",metaDataUtil.getAppId(AnFengSdk.this.activity)+"");
						extension.put("platform_api_version",2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					listener.sendRequest(userId, userId, extension, null, null);
				}

				@Override
				public void onLoginFailure(String msg) {
					listener.notifyResult(-1);
				}

				@Override
				public void onLoginCancel() {
					listener.notifyResult(-1);
				}

				@Override
				public void onChangeUser() {
					LogUtil.logDebug("..onChangeUser");
					// A change started from the library's own UI is reported to the host with code
					// 0. One started by switchAccount2 instead clears the flag and opens login
					// again, and its result arrives through onLoginSuccess.
					if(!isChangingAccount){
						listener.notifyChangeUser("用户切换账号", 0);
						LogUtil.logDebug("..notice ReloginOnFinish");
					}else{
						isChangingAccount = false;
						LogUtil.logDebug("..notice login");
						login2(AnFengSdk.this.activity,null);	
					}
				}

				@Override
				public void onLogout() {
					LogUtil.logDebug("..onLogout  this is show exit view");
					listener.notifyLogout("游戏退出", 0);
				}

				@Override
				public void onPreventWallowQuery(String msg) {
				}

				@Override
				public void onRealNameRegister(String msg) {
				}

				@Override
				public void onPaySuccess(String msg) {
					listener.notifyState(0);
				}

				// Failure, cancel and still-underway results all report state -2; only
				// onPaySuccess reports 0.
				@Override
				public void onPayFailure(String msg) {
					listener.notifyState(-2);
				}

				@Override
				public void onPayCancel() {
					listener.notifyState(-2);
				}

				@Override
				public void onPayUnderway(String msg) {
					listener.notifyState(-2);
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		AnFengSDK.Login(activity);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		doPay(activity, chargeInfo);
	}

	protected void doPay(Activity activity, SdkChargeInfo chargeInfo) {
		// Amount is divided by 100 with integer division, so fractions are dropped: 650 gives rmb
		// 6, sent as "6.00", and any amount under 100 gives 0.
		int rmb = chargeInfo.getAmount() / 100;
		// 支付场景信息
		int extraPrice = rmb * chargeInfo.getRate();
		String extInfo = extraPrice + chargeInfo.getProductName();
		// 创建订单对象
		OrderInfo orderInfo = new OrderInfo(chargeInfo.getOrderId(), // 订单号
				rmb + ".00", // 支付金额
				chargeInfo.getProductName(), // 商品名称
				extInfo); // 支付场景名称
		AnFengSDK.pay(activity, orderInfo, notifyUrl);
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Besides returning true, this calls AnFengSDK.Logout, whose outcome arrives later through
		// onLogout and notifyLogout.
		this.activity = activity;
		AnFengSDK.Logout(activity);
		LogUtil.logDebug("showExitView call AnFengSDK.Logout");
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Set before changeAccount so that the onChangeUser it triggers takes the re-login branch
		// instead of notifying the host.
		isChangingAccount = true;
		AnFengSDK.changeAccount(activity);		
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void exit2(Activity activity) {
		
	}
	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {		
	}

	@Override
	public void submitExtendData(final Activity activity, final SdkExtendData sdkExtendData) {
		// Role data is sent only once a login has set userId; before that the call does nothing.
		if(!TextUtils.isEmpty(userId)){
		    new Thread(new Runnable() {
		        @Override
		        public void run() {
		            // The thread gets its own Looper because the SDK call may create handlers; the
		            // loop runs what the call queued on it, then ends the thread.
		            Looper.prepare();
					// A role level that is empty or not numeric is sent as 0.
					int level = 0;
					try {
						level = Integer.parseInt(sdkExtendData.getRoleLevel());
					} catch (NumberFormatException e) {
					}
					AnFengSDK.setRoleData(activity,sdkExtendData.getRoleId(), sdkExtendData.getRoleName(), level, sdkExtendData.getServceId(), sdkExtendData.getServceName());
		            // Quitting before loop() makes loop() return once the queued messages are
		            // drained; in the other order the thread would block in loop().
		            Looper.myLooper().quitSafely();
		            Looper.loop();
		        }
		    }).start();
		
		}
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
		return null;
	}

	@Override
	public String getSdkName() {
		return "5.3.1";
	}

	@Override
	public String getSdkVersion() {
		return "anfan";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void onAppCreate(Application application) {
		 // Application-level init, separate from the activity-level sdkInit call in init2.
		 AnFengSDK.init(application);	
	}

	@Override
	public void attachBaseContext(Application application, Context context) {
		
	}
}
