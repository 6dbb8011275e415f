/*
 * Connects a channel SDK, reached through GMcenter.getInstance, to the game's ChannelSdk and
 * ActivityChannelSdk interfaces. init2 must run first: it stores the activity and the
 * PayChannelSdk listener, registers the init, login and exit listeners, and then starts the SDK
 * with onCreate. Every later SDK callback reports back through that stored listener. A successful
 * login sends the uid, the username and an extend JSON holding the session id. The innerRelogin
 * and floatRelogin flags are shared by switchAccount2 and the logout callback, and they decide
 * whether a logout leads straight into a new login or is reported to the game as an account
 * switch.
 */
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

import com.yyjia.sdk.center.GMcenter;
import com.yyjia.sdk.listener.ExitGameListener;
import com.yyjia.sdk.listener.InitListener;
import com.yyjia.sdk.listener.LoginListener;
import com.yyjia.sdk.listener.PayListener;

import org.json.JSONObject;

public class GMcenterSdkAdapter implements ChannelSdk, ActivityChannelSdk
{
	/**
	 * Most recent activity passed to any entry point. The SDK listeners read this field when they
	 * fire, not when they are registered.
	 */
	private Activity activity;
	/**
	 * Set by init2, and every SDK callback in this class reports through it.
	 */
	private PayChannelSdk listener;
	/**
	 * Kept from the last login2 or switchAccount2 call so that logoutSuccessed can start a new
	 * login with it.
	 */
	SdkLoginInfo loginInfo;

	// 是否游戏内切换账号
	// 值为true，则当前为游戏内切换账号
	// 值为false，则当前为浮标切换账号
	private boolean innerRelogin = false;
	/**
	 * Set when a logout was not started by switchAccount2. The next switchAccount2 then logs in
	 * directly instead of logging out again, and login2 clears it.
	 */
	private boolean floatRelogin = false;

	/**
	 * init2 calls this before onCreate, so the handlers are registered before the SDK is started.
	 */
	private void initSdkListeners()
	{
		GMcenter.getInstance(activity).setInitListener(new InitListener()
		{

			@Override
			public void onSuccess(int code)
			{
				LogUtil.logDebug("onSuccess code : " + code);
				listener.notifyInitResult("初始化成功", 0);
			}

			@Override
			public void onFailure(int code, String msg)
			{
				// Codes 408, 500 and 1 only add a logged description. Every failure code, listed
				// or not, reports -1.
				switch (code)
				{
					case 408:
						LogUtil.logDebug("网络连接超时");
						break;
					case 500:
						LogUtil.logDebug("服务端返回数据错误");
						break;
					case 1:
						LogUtil.logDebug("获取AppId失败");
						break;
				}
				LogUtil.logDebug("onFailure code : " + code + " , msg : " + msg);
				listener.notifyInitResult("初始化失败", -1);
			}
		});


		GMcenter.getInstance(activity).setLoginListener(new LoginListener()
		{

			@Override
			public void loginSuccessed(String code)
			{
				LogUtil.logDebug("loginSuccessed :" + code);
				// A finished login ends any in-game relogin, so a later logout counts as a
				// floating-window switch unless switchAccount2 sets the flag again.
				innerRelogin = false;
				final String sessionId = GMcenter.getInstance(activity).getSid();
				final String uid = String.valueOf(GMcenter.getInstance(activity).getUid());
				final String username = GMcenter.getInstance(activity).getUsername();
				// 会话凭证不明文输出到日志
				LogUtil.logDebug("sessionid : " + (sessionId == null ? "null" : "***"));
				LogUtil.logDebug("uid : " + uid);
				LogUtil.logDebug("username : " + username);
				// Only code "1" sends the login request and shows the floating view. Any other
				// code is only logged.
				if (code.equals("1"))
				{
					JSONObject extend = new JSONObject();
					try
					{
						extend.put("sdkversion", "5.4");
						extend.put("sessionid", sessionId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					listener.sendRequest(uid, username, extend, null, null);
					// The floating view appears only after the login has been handed to the
					// listener.
					GMcenter.getInstance(activity).showFloatingView(activity);
				}
			}

			@Override
			public void logoutSuccessed(String msg)
			{
				LogUtil.logDebug("logoutSuccessed msg : " + msg);
				// A true value means switchAccount2 caused this logout, so login starts again with
				// the stored loginInfo. Otherwise the logout came from the floating window:
				// floatRelogin is set and the game is told of a switch with code 0.
				if (innerRelogin)
				{
					LogUtil.logDebug("inner game relogin");
					login2(activity, loginInfo);
				}
				else
				{
					LogUtil.logDebug("float window relogin");
					floatRelogin = true;
					listener.notifyAccountSwitch("切换账号", 0);
				}
			}

			@Override
			public void logcancelSuccessed(String msg)
			{
				LogUtil.logDebug("logcancelSuccessed msg : " + msg);
			}
		});

		GMcenter.getInstance(activity).setExitGameListener(new ExitGameListener()
		{

			@Override
			public void onSuccess()
			{
				LogUtil.logDebug("ExitGame onSuccess");
				listener.notifyExitResult("退出游戏", 0);
			}

			@Override
			public void onFailure()
			{
				LogUtil.logDebug("ExitGame onFailure");
				listener.notifyExitResult("退出游戏失败", -1);
			}

			@Override
			public void onCancel()
			{
				LogUtil.logDebug("ExitGame onCancel");
				// Cancel reports -1, the same code as onFailure, so only the message tells them
				// apart.
				listener.notifyExitResult("继续游戏", -1);
			}
		});
	}

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInfo, PayChannelSdk listener)
	{
		this.activity = activity;
		this.listener = listener;
		initSdkListeners();
		// The listeners registered just above are in place before the SDK starts.
		GMcenter.getInstance(activity).onCreate(activity);
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo)
	{
		this.activity = activity;
		this.loginInfo = loginInfo;
		// Both flags are reset so that a fresh login begins with no pending switch state.
		innerRelogin = false;
		floatRelogin = false;
		GMcenter.getInstance(activity).checkLogin();
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo)
	{
		this.activity = activity;
		this.loginInfo = loginInfo;
		LogUtil.logDebug("relogin");
		innerRelogin = true;

		// Trace: after a floating-window logout, floatRelogin is true and this logs in at once.
		// Otherwise it logs out, and logoutSuccessed finds innerRelogin true and calls login2.
		if (!floatRelogin)
		{
			GMcenter.getInstance(activity).logout();
			innerRelogin = true;
		}
		else
		{
			login2(activity, loginInfo);
		}
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo)
	{
		this.activity = activity;
		// The amount is in hundredths. Casting before the division keeps the fraction, so 650
		// gives 6.5 rather than 6.
		float cost = (float) chargeInfo.getAmount() / 100;
		String goodName = chargeInfo.getProductName();
		String serverId = chargeInfo.getServerId();
		String roleId = chargeInfo.getRoleId();
		String orderId = chargeInfo.getOrderId();
		String privateField = chargeInfo.getCallBackInfo();
		GMcenter.getInstance(activity).pay(activity, cost, goodName,
				serverId, roleId, orderId, privateField, new PayListener()
				{

					@Override
					public void paySuccessed(String code, String msg)
					{
						LogUtil.logDebug("paySuccessed code : " + code + " cpOrderId : " + msg);
						// Only code "1" reports success (0). Any other code, and payGoBack, report
						// -2.
						if (code.equals("1"))
						{
							listener.notifyState(0);
						}
						else
						{
							listener.notifyState(-2);
						}
					}

					@Override
					public void payGoBack()
					{
						LogUtil.logDebug("payGoBack");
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
		this.activity = activity;
		// Opens the SDK exit dialog and returns true at once. The player's choice arrives later
		// through the ExitGameListener set in initSdkListeners.
		GMcenter.getInstance(activity).exitDialog(activity);
		return true;
	}


	@Override
	public boolean isInitialized()
	{
		return true;
	}

	@Override
	public boolean hasExitDialog(Activity activity)
	{
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug)
	{
		this.activity = activity;
		// isDebug only shows or hides the floating view.
		if (isDebug)
		{
			GMcenter.getInstance(activity).showFloatingView(activity);
		}
		else
		{
			GMcenter.getInstance(activity).hideFloatingView(activity);
		}
	}

	/**
	 * Shared by all three role-reporting methods, which send the same six fields with no event
	 * type to tell them apart.
	 */
	private void reportRoleInfo(Activity context, SdkExtendData roleInfo)
	{
		final String serviceId = roleInfo.getServceId();
		final String serviceName = roleInfo.getServceName();
		final String roleId = roleInfo.getRoleId();
		final String roleName = roleInfo.getRoleName();
		final String roleLevel = roleInfo.getRoleLevel();
		final String roleCTime = roleInfo.getRoleCTime();
		GMcenter.getInstance(context).submitRoleInfo(serviceId,
				serviceName, roleId, roleName, roleLevel, roleCTime);
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData roleInfo)
	{
		this.activity = activity;
		reportRoleInfo(activity, roleInfo);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo)
	{
		this.activity = activity;
		reportRoleInfo(activity, roleInfo);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData roleInfo)
	{
		this.activity = activity;
		reportRoleInfo(activity, roleInfo);
	}

	@Override
	public String getSdkName()
	{
		return "5.4.9";
	}

	@Override
	public String getSdkVersion()
	{
		return "99youbb";
	}

	@Override
	public void exit2(Activity activity)
	{
		this.activity = activity;
		// Shuts the SDK down through onDestroy.
		GMcenter.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onResume2(Activity activity)
	{
		this.activity = activity;
		GMcenter.getInstance(activity).onStart(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onPause2(Activity activity)
	{
		this.activity = activity;
		GMcenter.getInstance(activity).onRestart(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onDestroy2(Activity activity)
	{
		this.activity = activity;
		GMcenter.getInstance(activity).onResume(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onStop2(Activity activity)
	{
		this.activity = activity;
		GMcenter.getInstance(activity).onPause(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onRestart2(Activity activity)
	{
		this.activity = activity;
		GMcenter.getInstance(activity).onStop(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data)
	{
		this.activity = activity;
		// Passes the activity result through to the SDK unchanged.
		GMcenter.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data); // 游戏生命周期SDK调用
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent)
	{
		// Only records the activity. The intent is not forwarded to the SDK.
		this.activity = activity;
	}
}
