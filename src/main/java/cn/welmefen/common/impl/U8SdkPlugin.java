package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the U8 platform to the ChannelSdk and ActivityChannelSdk interfaces. init2 stores the
 * PayChannelSdk callback and registers a single U8InitListener. That listener turns U8's numeric
 * result codes for init, login and pay into callback calls with 0 for success and negative codes
 * for failure. Login and account switching go through U8Platform, and onLogout starts a fresh
 * login with the last stored activity and login info. Role submissions remember their
 * SdkExtendData so startPay can send it again. The lifecycle hooks forward to U8SDK.
 */
public class U8SdkPlugin implements ChannelSdk,ActivityChannelSdk {

	/**
	 * Set only by init2. Every listener branch dereferences it, so init2 must run before U8
	 * reports any result.
	 */
	private PayChannelSdk callback;
	private MetaDataUtil metaDataUtil;
	/**
	 * Every entry point refreshes this. onLogout reads it to restart login.
	 */
	private Activity activity;
	/**
	 * This is the info from the latest login2 or switchAccount2. It stays null if U8 reports a
	 * logout before either has run.
	 */
	private SdkLoginInfo loginInfo;
	/**
	 * This is the latest data given to any of the three submit methods.
	 */
	private SdkExtendData extendData;
	
	private U8InitListener initListener = new U8InitListener() {
		
		@Override
		public void onInitResult(int code, String msg) {
			LogUtil.logDebug("onInitResult code = " + code + " , msg = " + msg);
            // U8 code 1 is reported as success (0). Every other code becomes -1.
            switch (code) {
                case 1://初始化成功
                    callback.onInitFinish("SDK初始化成功", 0);
                    break;
                default:
                    callback.onInitFinish("SDK初始化失败", -1);
                    break;
            }
		}
		
		@Override
		public void onLoginResult(int code, UToken token) {
			LogUtil.logDebug("onLoginResult code = " + code);
            // Code 4 is success: the user id is passed as a string, along with the username and a
            // JSON object holding userID and token. Any other code reports -1.
            switch (code) {
                case 4://登录成功
                    LogUtil.logDebug("userID = " + token.getUserID());
                    
                    try {
						JSONObject loginJson = new JSONObject();
						loginJson.put("userID", token.getUserID());
						loginJson.put("token", token.getToken());
						
						callback.onLoginSuccess(token.getUserID() + "", 
								token.getUsername(), 
								loginJson, 
								null,null);
					} catch (JSONException e) {
						// If building the JSON throws, neither success nor failure reaches the
						// callback.
						e.printStackTrace();
					}
                    break;
                default:
                	callback.onLoginFailed(-1);
                    break;
            }
		}
		
		@Override
		public void onSwitchAccount(UToken token) {
			LogUtil.logDebug("onSwitchAccount");
		}
		
		@Override
		public void onPayResult(int code, String msg) {
			LogUtil.logDebug("onPayResult code = " + code + " , msg = " + msg);
            switch (code) {
                case 10://支付成功
                	callback.onPayFinish(0);
                    break;
                default:
                	callback.onPayFinish(-2);
                    break;
            }
		}
		
		@Override
		public void onLogout() {
			LogUtil.logDebug("onLogout");
			// A logout, including the one started by switchAccount2, goes straight into a new
			// login prompt.
			login2(activity, loginInfo);
		}
		
		@Override
		public void onProductQueryResult(List<ProductQueryResult> list) {
		}

	};
	
	
	@Override
	public void init2(Activity activity, SdkInitInfo initinfo, PayChannelSdk callback) {
		// The activity and callback are stored before U8 init starts, so the listener has a
		// callback when results come back.
		this.activity = activity;
		this.callback = callback;
		
		metaDataUtil = initinfo.getMetaDataUtil();
		U8Platform.getInstance().init(activity, initListener);
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo logininfo) {
		this.activity = activity;
		this.loginInfo = logininfo;
		
		U8Platform.getInstance().login(activity);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo logininfo) {
		this.activity = activity;
		this.loginInfo = logininfo;
		
		U8Platform.getInstance().logout();
	}

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onDestroy();
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo orderinfo) {
		this.activity = activity;
		
		PayParams param = new PayParams();
		// The order is sent as one unit with coin count 0. The price is the amount divided by 100,
		// so 600 becomes 6.
		param.setBuyNum(1);//购买数量
		param.setCoinNum(0);//货币数量
		param.setExtension(orderinfo.getCallBackInfo());
		param.setPrice(orderinfo.getAmount() / 100);	//价格
		param.setProductId(orderinfo.getProductIdCp());
		param.setProductName(orderinfo.getProductName());
		param.setProductDesc(orderinfo.getDes());
		
		param.setRoleId(orderinfo.getRoleId());
		// The role level arrives as a string and must be a decimal integer such as "12". Otherwise
		// parseInt throws before the pay call.
		param.setRoleLevel(Integer.parseInt(orderinfo.getRoleLevel()));
		param.setRoleName(orderinfo.getRoleName());
		param.setServerId(orderinfo.getServerId());
		param.setServerName(orderinfo.getServerName());
		param.setVip(orderinfo.getVipLevel());
		U8Platform.getInstance().pay(activity, param);
		// Sends extendData stored by an earlier submit call with type 4. If none has arrived yet,
		// nothing is sent.
		if (extendData != null) submitExtraData(4, extendData);
	}
	
	/**
	 * The data type is 3 from submitExtendData, 2 from submitRoleInfo3, and 4 from submitLevelUp
	 * and after a payment. The server id must parse as an int and both times must parse as a long.
	 * The money count is always 0.
	 */
	private void submitExtraData(int dataType,SdkExtendData data) {
		UserExtraData userdata = new UserExtraData();
		userdata.setDataType(dataType);
		userdata.setServerID(Integer.parseInt(data.getServceId()));
		userdata.setServerName(data.getServceName());
		userdata.setRoleID(data.getRoleId());
		userdata.setRoleName(data.getRoleName());
		userdata.setPartyName(data.getPartyname());//帮派名字
		userdata.setRoleLevel(data.getRoleLevel());
		userdata.setVip(data.getVipLevel());
		userdata.setMoneyNum(0);//代币数量
		
		userdata.setRoleCreateTime(Long.parseLong(data.getRoleCTime()));
		userdata.setRoleLevelUpTime(Long.parseLong(data.getRoleLevelMTime()));
		U8Platform.getInstance().submitExtraData(userdata);
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData data) {
		this.activity = activity;
		this.extendData = data;
		
		submitExtraData(3, data);
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onPause();
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onResume();
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onStop();
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		U8SDK.getInstance().onRestart();
	}
	
	@Override
	public void onActivityResult2(Activity activity, int requestCode,int resultCode, Intent data) {
		this.activity = activity;
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
		U8SDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData data) {
		this.activity = activity;
		this.extendData = data;
		
		submitExtraData(2, data);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData data) {
		this.activity = activity;
		this.extendData = data;
		
		submitExtraData(4, data);
	}

	@Override
	public String getSdkVersion() {
		return "qf";
	}

	@Override
	public String getSdkName() {
		return "1.32";
	}

	@Override
	public boolean isSupported(Activity activity) {
		return false;//不支持
	}

	/**
	 * This returns false even after init2 has succeeded.
	 */
	@Override
	public boolean isInitialized() {
		return false;//没有这个嘛
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		return false;//没有这个嘛
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeinfo, Activity activity) {
		// Callers get no pre-built payment info from this channel.
		return null;
	}

	/**
	 * The debug flag is ignored; only the activity is recorded.
	 */
	@Override
	public void setDebugMode(Activity activity, boolean debug) {
		this.activity = activity;
	}

}
