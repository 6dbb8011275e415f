/*
 * Connects a channel SDK, reached through TracelessGamesApi.getInstance, to the ChannelSdk and
 * ActivityChannelSdk interfaces. init2 reads the app key through the metadata helper and starts
 * the SDK. When init reports event 9, the single sdkEventListener is registered through
 * reCallBack. From then on it routes login, payment, account-switch and role-sync events to the
 * PayChannelSdk listener. The uid from a login event is kept and attached to role syncs. The
 * innerRelogin flag, shared by switchAccount2 and event 8, decides whether a logout starts a new
 * login or is reported as a floating-window switch. Exit results come back through a listener
 * passed to gameExit.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.traceless.gamesdk.TracelessGamesApi;
import com.traceless.gamesdk.bean.GameRoleData;
import com.traceless.gamesdk.bean.PayData;
import com.traceless.gamesdk.bean.SDKConfig;
import com.traceless.gamesdk.constant.JConstant;
import com.traceless.gamesdk.interfaces.OnGameExitListener;
import com.traceless.gamesdk.interfaces.OnInitSdkListener;
import com.traceless.gamesdk.interfaces.OnSDKEventListener;

import org.json.JSONObject;

public class TracelessSdkAdapter implements ChannelSdk, ActivityChannelSdk
{
	private Activity activity;
	private PayChannelSdk listener;
	private SdkLoginInfo loginInfo;
	/**
	 * Empty until a login event stores the user id. switchAccount2 clears it, and submitRoleData
	 * sets it on role data only when it is non-empty.
	 */
	private String uid = "";


	// 是否游戏内切换账号
	// 值为true，则当前为游戏内切换账号
	// 值为false，则当前为浮标切换账号
	private boolean innerRelogin = false;
	/**
	 * Registered only after init event 9. It maps event codes to listener calls, and codes it does
	 * not list are ignored.
	 */
	private OnSDKEventListener sdkEventListener = new OnSDKEventListener()
	{

		@Override
		public void onEvent(int eventCode, Bundle result)
		{
			switch (eventCode)
			{
				case 1:
					// Both the user key and the token key must be present. Otherwise event 1 is
					// dropped and the listener is not told.
					if (result != null && result.containsKey(JConstant.USERKEY) && result.containsKey(JConstant.TOKENKEY))
					{
						String uid = result.getString(JConstant.USERKEY);
						// Stored on the adapter so that submitRoleData can attach it to later
						// role syncs.
						TracelessSdkAdapter.this.uid = uid;
						String token = result.getString(JConstant.TOKENKEY);
						JSONObject extend = new JSONObject();
						try
						{
							extend.put("uid", uid);
							extend.put("token", token);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						listener.sendRequest(uid, "", extend, null, null);
					}
					break;
				case 2:
					// Event 2 reports -1 through notifyResult, while events 4 and 5 report payment
					// state 0 and -2.
					listener.notifyResult(-1);
					break;
				case 4:
					listener.notifyState(0);
					break;
				case 5:
					listener.notifyState(-2);
					break;
				case 8:// 账号切换
					// A true value means switchAccount2 caused this logout, so login restarts with
					// the stored loginInfo and login2 clears the flag. Otherwise the switch came
					// from the floating ball and the game is told with code 0.
					if (innerRelogin)
					{
						LogUtil.logDebug("游戏内切换");
						// 主动注销方式进行切换
						login2(activity, loginInfo);
					}
					else
					{
						LogUtil.logDebug("浮标切换");
						listener.notifyAccountSwitch("浮标切换账号", 0);
					}
					break;
				case 17:
					LogUtil.logDebug("同步角色信息成功");
					break;
				case 18:
					LogUtil.logDebug("同步角色信息失败");
					break;
				case 19:
					// Event 19 also reports an account switch, but with code 4 instead of 0.
					listener.notifyAccountSwitch("浮标切换账号", 4);
					break;
				default:
					break;
			}

		}
	};

	@Override
	public void init2(final Activity activity, final SdkInitInfo sdkInfo, final PayChannelSdk listener)
	{
		this.activity = activity;
		this.listener = listener;
		String appKey = sdkInfo.getMetaDataUtil().getAppKey(activity);

		TracelessGamesApi.getInstance().initSdk(activity, new SDKConfig(appKey), new OnInitSdkListener()
		{
			@Override
			public void onEvent(int code, int onEventCode)
			{
				LogUtil.logDebug("init onEvent code : " + code + " , onEventCode : " + onEventCode);
				// Only event 9 counts as success. Any other code reports failure and leaves
				// sdkEventListener unregistered.
				switch (onEventCode)
				{
					case 9:
						TracelessSdkAdapter.this.listener.notifyInitResult("SDK初始化成功", 0);
						TracelessGamesApi.getInstance().reCallBack(TracelessSdkAdapter.this.sdkEventListener);
						break;
					default:
						TracelessSdkAdapter.this.listener.notifyInitResult("SDK初始化失败", -1);
						break;
				}
			}
		});
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo)
	{
		this.activity = activity;
		this.loginInfo = loginInfo;

		// Clearing the flag makes the next event 8 count as a floating-ball switch unless
		// switchAccount2 sets it again.
		innerRelogin = false;

		TracelessGamesApi.getInstance().login(activity);
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo)
	{
		this.activity = activity;
		this.loginInfo = loginInfo;
		// Clears the stored uid, so role syncs after the switch carry no old user id until a new
		// login event arrives.
		uid = "";
		// Trace: on the first call innerRelogin is false, so this sets the flag and logs out.
		// Event 8 then finds the flag true and calls login2. If the flag is already true, login
		// starts directly.
		if (innerRelogin)
		{
			login2(activity, loginInfo);
		}
		else
		{
			LogUtil.logDebug("主动注销reLogin");
			// 主动注销方式进行切换
			innerRelogin = true;
			TracelessGamesApi.getInstance().logout();
		}
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo)
	{
		this.activity = activity;
		PayData payData = new PayData();
		payData.setUid(chargeInfo.getUid());// 用户UID
		payData.setCporder(chargeInfo.getOrderId()); // cp订单号
		// The amount is sent as its decimal string with no scaling, so 600 becomes "600".
		payData.setAmount(chargeInfo.getAmount() + "");
		// Falls back to the productId when the CP product id is null or empty.
		if (TextUtils.isEmpty(chargeInfo.getProductIdCp()))
			payData.setItem_id(chargeInfo.getProductId());// cp商品itemid
		else
		{
			payData.setItem_id(chargeInfo.getProductIdCp());// cp商品itemid
		}
		payData.setItem_name(chargeInfo.getProductName());// 商品名称
		payData.setSid(chargeInfo.getServerId());// 当前用户登录服务区id
		payData.setExtra(chargeInfo.getCallBackInfo()); // 透传参数
		payData.setRole_id(chargeInfo.getRoleId()); // 充值角色id
		TracelessGamesApi.getInstance().pay(activity, payData);
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, final Activity activity)
	{
		return null;
	}

	/**
	 * Opens the SDK exit dialog and returns true. Code 7 reports a confirmed exit, and any other
	 * code reports a cancel.
	 */
	@Override
	public boolean isSupported(Activity activity)
	{
		this.activity = activity;
		TracelessGamesApi.getInstance().gameExit(activity, new OnGameExitListener()
		{
			@Override
			public void onEvent(int code)
			{
				switch (code)
				{
					case 7:
						listener.notifyExitResult("退出游戏", 0);
						break;
					default:
						listener.notifyExitResult("取消退出", -1);
						break;
				}
			}
		});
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
		if (isDebug)
		{
			TracelessGamesApi.getInstance().showFloatball(activity);
		}
		else
		{
			TracelessGamesApi.getInstance().hideFloatball(activity);
		}
	}

	private void submitRoleData(Activity activity, SdkExtendData roleInfo)
	{
		GameRoleData gameRoleData = new GameRoleData();
		// uid is set only after a login event, and otherwise the field stays unset.
		if (!TextUtils.isEmpty(uid))
		{
			gameRoleData.setUid(uid);
		}
		gameRoleData.setSid(roleInfo.getServceId());
		gameRoleData.setSname(roleInfo.getServceName());
		gameRoleData.setRole_id(roleInfo.getRoleId());
		gameRoleData.setRole_name(roleInfo.getRoleName());
		try
		{
			// A level that is not an integer string falls back to 1 instead of stopping the sync.
			gameRoleData.setRole_level(Integer.valueOf(roleInfo.getRoleLevel()));
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			gameRoleData.setRole_level(1);
		}
		// The creation time must parse as a long. Unlike the level, it has no fallback, so a bad
		// value throws NumberFormatException.
		gameRoleData.setRole_ctime(Long.valueOf(roleInfo.getRoleCTime()));
		TracelessGamesApi.getInstance().synchroniGameData(activity, gameRoleData);
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData roleInfo)
	{
		this.activity = activity;
		// All three submit methods send the same GameRoleData, so the SDK cannot tell them apart.
		submitRoleData(activity, roleInfo);
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo)
	{
		this.activity = activity;
		submitRoleData(activity, roleInfo);
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData roleInfo)
	{
		this.activity = activity;
		submitRoleData(activity, roleInfo);
	}

	@Override
	public String getSdkName()
	{
		return "5.1.5";
	}

	@Override
	public String getSdkVersion()
	{
		return "99you";
	}

	@Override
	public void exit2(Activity activity)
	{
		this.activity = activity;
		// Shuts the SDK down through onDestroy.
		TracelessGamesApi.getInstance().onDestroy(activity);
	}

	@Override
	public void onResume2(Activity activity)
	{
		this.activity = activity;
		TracelessGamesApi.getInstance().onStart(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onPause2(Activity activity)
	{
		this.activity = activity;
		TracelessGamesApi.getInstance().onRestart(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onDestroy2(Activity activity)
	{
		this.activity = activity;
		TracelessGamesApi.getInstance().onResume(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onStop2(Activity activity)
	{
		this.activity = activity;
		TracelessGamesApi.getInstance().onPause(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onRestart2(Activity activity)
	{
		this.activity = activity;
		TracelessGamesApi.getInstance().onStop(activity); // 游戏生命周期SDK调用
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data)
	{
		this.activity = activity;
		// Only the three result values are forwarded, not the activity.
		TracelessGamesApi.getInstance().onActivityResult(requestCode, resultCode, data); // 游戏生命周期SDK调用
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent)
	{
		// Only records the activity. The intent is not forwarded to the SDK.
		this.activity = activity;
	}
}
