/*
 * Connects a channel SDK, reached through HuoSdkManager.getInstance, to the ChannelSdk interface.
 * init2 sets the screen orientation from SdkInitInfo and starts the SDK. Only inside the init
 * success callback are the login and logout listeners added, and only after that is init success
 * reported. Login results, account switches and payment outcomes all flow back through the
 * PayChannelSdk listener saved in init2. Role data is sent as a RoleInfo whose event number
 * separates login (1), role info (2), level-up (3) and payment (5).
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class HuoSdkAdapter implements ChannelSdk
{
	private Activity activity;
	/**
	 * Set in init2, and every SDK callback in this class reports through it.
	 */
	private PayChannelSdk listener;

	@Override
	public void init2(final Activity activity, SdkInitInfo sdkInfo, final PayChannelSdk listener)
	{
		this.activity = activity;
		this.listener = listener;

		boolean portrait;

		// Landscape sets portrait to false, and any other layout sets it to true.
		if (sdkInfo.isLandScape())
		{
			portrait = false;
		}
		else
		{
			portrait = true;
		}

		HuoSdkManager.getInstance().setScreenOrientation(portrait);

		HuoSdkManager.getInstance().initSdk(activity, new OnInitSdkListener()
		{

			@Override
			public void initSuccess(final String code, final String msg)
			{

				LogUtil.logDebug("initSuccess , code : " + code + " , msg : " + msg);

				// These listeners are added only after the SDK reports init success, and a failed
				// init never adds them.
				HuoSdkManager.getInstance().addLoginListener(new OnLoginListener()
				{

					@Override
					public void loginSuccess(LogincallBack logincallBack)
					{
						LogUtil.logDebug("loginSuccess");
						try
						{
							JSONObject ext = new JSONObject();
							ext.put("mem_id", logincallBack.mem_id);
							ext.put("user_token", logincallBack.user_token);
							// authInfo must be non-null. Otherwise the catch below reports a failed
							// login and no login request is sent.
							ext.put("idNumber", logincallBack.authInfo.idNumber);
							ext.put("realname", logincallBack.authInfo.realname);
							ext.put("birthday", logincallBack.authInfo.birthday);
							listener.sendRequest(logincallBack.uid, "", ext, null, null);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// Any exception while ext is built reports -1, the same code that
							// loginError sends.
							listener.notifyResult(-1);
						}

					}

					@Override
					public void loginError(LoginErrorMsg error)
					{
						LogUtil.logDebug("loginError , code : " + error.code + " , msg : " + error.msg);
						listener.notifyResult(-1);
					}
				});

				HuoSdkManager.getInstance().addLogoutListener(new OnLogoutListener()
				{

					@Override
					public void logoutSuccess(int type, String code, String msg)
					{
						LogUtil.logDebug("logoutSuccess , type : " + type + " , code : " + code + " , msg : " + msg);
						// Every successful logout, whatever its type, is reported as an account
						// switch with code 0. logoutError is only logged.
						listener.notifyAccountSwitch("切换账号", 0);
					}

					@Override
					public void logoutError(int type, String code, String msg)
					{
						LogUtil.logDebug("logoutError , type : " + type + " , code : " + code + " , msg : " + msg);
					}
				});
				// Success is reported only after both listeners have been added.
				listener.notifyInitResult("初始化成功", 0);
			}

			@Override
			public void initError(String code, String msg)
			{
				LogUtil.logDebug("initError , code : " + code + " , msg : " + msg);
				listener.notifyInitResult("初始化失败", -1);
			}
		});
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo)
	{
		this.activity = activity;
		HuoSdkManager.getInstance().showLogin(true);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo)
	{
		// Logs out and opens the login screen in the same call. The logout listener also reports
		// an account switch.
		HuoSdkManager.getInstance().logout();
		login2(activity, loginInfo);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo)
	{
		this.activity = activity;
		RoleInfo role = new RoleInfo();
		role.setEvent(5); // 1为游戏登录信息 2为角色信息 5为充值传递的信息
		role.setServer_id(chargeInfo.getServerId());
		role.setServer_name(chargeInfo.getServerName());
		role.setRole_id(chargeInfo.getRoleId());
		role.setRole_name(chargeInfo.getRoleName());
		// The role and VIP levels must be decimal integer strings. Otherwise parseInt throws
		// NumberFormatException before any payment is shown.
		role.setRole_level(Integer.parseInt(chargeInfo.getRoleLevel()));
		role.setRole_vip(Integer.parseInt(chargeInfo.getVipLevel()));

		CustomPayParam payParam = new CustomPayParam();
		payParam.setCp_order_id(chargeInfo.getOrderId());
		// 固定使用'.'作为小数点，保证parseFloat在任何系统语言下都能解析
		payParam.setProduct_price(Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(chargeInfo.getAmount() / 100f)));
		payParam.setProduct_id(chargeInfo.getProductIdCp());
		payParam.setProduct_name(chargeInfo.getProductName());
		payParam.setProduct_desc(chargeInfo.getDes());
		payParam.setCurrency("");
		payParam.setRole(role);
		payParam.setExt(chargeInfo.getCallBackInfo());

		HuoSdkManager.getInstance().showPay(payParam, new OnPaymentListener()
		{

			@Override
			public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo)
			{
				LogUtil.logDebug("paymentSuccess , money : " + paymentCallbackInfo.money + " , msg : " + paymentCallbackInfo.msg);
				// Payment success reports 0, and any payment error reports -2.
				listener.notifyState(0);
			}

			@Override
			public void paymentError(PaymentErrorMsg error)
			{
				LogUtil.logDebug("paymentSuccess , money : " + error.money + " , code : " + error.code + " , msg : " + error.msg);
				listener.notifyState(-2);
			}
		});
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, final Activity activity)
	{
		return null;
	}

	@Override
	public boolean isSupported(Activity activity)
	{
		return false;
	}

	@Override
	public boolean isInitialized()
	{
		return false;
	}

	@Override
	public boolean hasExitDialog(Activity activity)
	{
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug)
	{

	}

	/**
	 * event：1为游戏登录信息 2为角色信息 3为角色升级时调用
	 */
	private void submitRoleInfo(int event, SdkExtendData roleInfo)
	{
		// Both levels go through parseInt, so a non-numeric level throws before anything is sent.
		RoleInfo role = new RoleInfo();
		role.setEvent(event);
		role.setServer_id(roleInfo.getServceId());
		role.setServer_name(roleInfo.getServceName());
		role.setRole_id(roleInfo.getRoleId());
		role.setRole_name(roleInfo.getRoleName());
		role.setRole_level(Integer.parseInt(roleInfo.getRoleLevel()));
		role.setRole_vip(Integer.parseInt(roleInfo.getVipLevel()));

		// The callback only logs its result, and callers are not told whether the submit worked.
		HuoSdkManager.getInstance().setRole(role, new SubmitRoleInfoCallBack()
		{
			@Override
			public void submitSuccess()
			{
				LogUtil.logDebug("submitSuccess");
			}

			@Override
			public void submitFail(String msg)
			{
				LogUtil.logDebug("submitFail , msg : " + msg);
			}
		});
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData info)
	{
		// The three submit methods differ only in the event number they pass: 1 here, 2 in
		// submitRoleInfo3 and 3 in submitLevelUp.
		submitRoleInfo(1, info);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData info)
	{
		submitRoleInfo(2, info);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData info)
	{
		submitRoleInfo(3, info);
	}

	@Override
	public String getSdkName()
	{
		return "8.0";
	}

	@Override
	public String getSdkVersion()
	{
		return "99youhuo";
	}

	@Override
	public void exit2(Activity activity)
	{
		// Releases the SDK through recycle.
		HuoSdkManager.getInstance().recycle();
	}
}
