/*
 * Connects the TTSDKV2 game SDK to the ChannelSdk interface and to its activity and application
 * lifecycle hooks. onAppCreate prepares the SDK. init2 initialises it and, on success, registers a
 * logout listener before reporting the result. login2 passes the SDK's uid, game id and session to
 * the listener. createPayInfo builds the order through the listener and keeps the token that
 * startPay sends as ts. The loginAfterLogout and accountSwitched flags are shared between
 * switchAccount2 and the logout listener to decide whether a logout should start a new login or
 * report an account switch.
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
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.SdkUtils;

import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtSdkAdapter implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk {

	PayChannelSdk listener;
	private Activity activity;
	private MetaDataUtil metaDataUtil;
	/**
	 * Cleared at the start of each createPayInfo and filled from the order result's ext.token;
	 * startPay sends it as ts.
	 */
	private String token = "";
	/**
	 * Set by switchAccount2 before it logs out, so the logout listener starts a login instead of
	 * reporting a switch.
	 */
	boolean loginAfterLogout = false;
	/**
	 * Set when a logout happens with no switch pending; the next switchAccount2 then logs in
	 * directly without logging out again.
	 */
	boolean accountSwitched = false;

	/** 初始化应用 */
	@Override
	public void init2(Activity activity, SdkInitInfo initInfo, PayChannelSdk listener) {
		this.activity = activity;
		this.listener = listener;
		metaDataUtil = initInfo.getMetaDataUtil();
		int orientation = initInfo.isLandScape() ? 2 : 1;


		GameInfo gameInfo = new GameInfo();
		TTSDKV2.getInstance().init(activity, gameInfo, false, orientation, new SdkCallback<String>() {
			@Override
			protected boolean onResult(int code, String result) {
				LogUtil.logDebug("init onResult code : " + code + " , msg : " + result);
				if (code == 0) {// 初始化成功
					// On success, onCreate runs with the stored activity and the logout listener
					// is registered before success is reported, so logouts are handled as soon as
					// init completes.
					TTSDKV2.getInstance().onCreate(TtSdkAdapter.this.activity);
					TTSDKV2.getInstance().setLogoutListener(new SdkCallback<String>() {
						@Override
						protected boolean onResult(int code, String result) {
							if (code == 0) {
								LogUtil.logDebug("logout成功");
								if (loginAfterLogout) {
									loginAfterLogout = false;
									LogUtil.logDebug("doing login");
									login2(TtSdkAdapter.this.activity, null);
								} else {
									accountSwitched = true;
									listener.notifyAccountSwitch("切换账号", 0);
								}

							} else {
								LogUtil.logDebug("logout失败");

							}
							return false;
						}
					});
					listener.notifyInitResult("初始化成功", 0);
				} else {
					listener.notifyInitResult("初始化失败", -1);
				}
				return false;
			}
		});

	}

	/** 调用登录接口，需处理失败的回调 */
	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		TTSDKV2.getInstance().login(activity, "TT", new SdkCallback<String>() {
			@Override
			protected boolean onResult(int code, String result) {
				if (code == 0) {
					String gameId = TTSDKV2.getInstance().getGameId();
					String uid = TTSDKV2.getInstance().getUid();
					String sid = TTSDKV2.getInstance().getSession();
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("uid", uid);
						jsonObject.put("gameId", gameId);
						jsonObject.put("sid", sid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The uid is the account identifier, and the JSON carries uid, gameId and sid
					// as extra login data.
					listener.sendRequest(uid, "",jsonObject,null,null);
				} else {
					listener.notifyResult(-1);
				}

				return false;
			}
		});
	}

	/** 调用支付接口，并处理失败的回调 */
	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		PayInfo payInfo = new PayInfo();
		payInfo.setRoleId(sdkChargeInfo.getRoleId());
		payInfo.setRoleName(sdkChargeInfo.getRoleName());
		payInfo.setBody(SdkUtils.getChargeDescription(sdkChargeInfo));
		// Fen are converted to yuan as a float: 650 becomes 6.5.
		payInfo.setCpFee(sdkChargeInfo.getAmount() / 100f);
		payInfo.setCpTradeNo(sdkChargeInfo.getOrderId());
		// The server id must be integer text, or parseInt throws NumberFormatException before the
		// SDK is called.
		payInfo.setServerId(Integer.parseInt(sdkChargeInfo.getServerId()));
		payInfo.setServerName(sdkChargeInfo.getServerName());
		payInfo.setExInfo(sdkChargeInfo.getCallBackInfo());
		payInfo.setSubject(sdkChargeInfo.getProductName());
		payInfo.setPayMethod("ALL");
		payInfo.setChargeDate(System.currentTimeMillis());
		// This is the token from the latest createPayInfo; it is empty if no order result carried
		// ext.token.
		payInfo.setTs(token);

		TTSDKV2.getInstance().pay(activity, payInfo, new SdkCallback<String>() {
			@Override
			protected boolean onResult(int code, String result) {
				if (code == 0) {
					listener.notifyState(0);
				} else {
					listener.notifyState(-2);
				}
				return true;
			}
        });
	}

	/**
	 * 切换账号
	 */
	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// After an SDK-side logout has already reported a switch, login starts at once; otherwise
		// the logout listener performs the login once logout succeeds.
		if (accountSwitched) {
			accountSwitched = false;
			login2(activity, null);
		} else {
			loginAfterLogout = true;
			TTSDKV2.getInstance().logout(activity);
		}
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Starts the SDK's uninit flow and returns true; success reports exit code 0, and any
		// other result reports 2 to keep playing.
		TTSDKV2.getInstance().uninit(activity, new SdkCallback<String>() {
			@Override
			protected boolean onResult(int code, String result) {
				if (code == 0) {
					listener.notifyExitResult("退出游戏",0);
				} else {
					listener.notifyExitResult("继续游戏",2);
				}
				return false;
			}
		});
		return true;
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
    public void setDebugMode(Activity activity,boolean debug) {
		this.activity = activity;
		// The floating view is shown or hidden only while a user is logged in; otherwise the call
		// does nothing.
		if (TTSDKV2.getInstance().isLogin()) {
			if (debug) {
				TTSDKV2.getInstance().showFloatView(activity);
			} else {
				TTSDKV2.getInstance().hideFloatView(activity);
			}
		}

    }

	@Override
    public void exit2(Activity activity) {
		this.activity = activity;
		TTSDKV2.getInstance().onDestroy(activity);
    }

	@Override
    public void submitExtendData(final Activity activity,final SdkExtendData extendData) {
		this.activity = activity;
		// submitRoleInfo runs on a new thread that gets its own Looper. The loop ends once the
		// messages queued by the report are handled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				submitRoleInfo("enter", extendData);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

    }

	/**
	 * Shared by enter, create and upgrade reports. Server id, role level and VIP level must be
	 * integer text and power must be long text, or parsing throws NumberFormatException. The
	 * stored activity is used.
	 */
	private void submitRoleInfo(String sceneId, SdkExtendData gameRole) {
		Map<String, Object> extendData = new HashMap<String, Object>();
		extendData.put("scene_Id", sceneId);

		extendData.put("zoneId", gameRole.getServceId());
		extendData.put("balance", gameRole.getUserMoney());
		extendData.put("Vip", gameRole.getVipLevel());
		extendData.put("partyName", gameRole.getPartyname());

		JSONObject jsonObject = new JSONObject(extendData);

		TTSDKV2.getInstance().submitGameRoleInfo(activity, sceneId, Integer.parseInt(gameRole.getServceId()),
                gameRole.getServceName(), gameRole.getRoleId(), gameRole.getRoleName(),
                Integer.parseInt(gameRole.getRoleLevel()),
                Integer.parseInt(gameRole.getVipLevel()), Long.parseLong(gameRole.getPower()),
                jsonObject.toString());
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {

		ResultInfo resultInfo = null;
		// Cleared first so a failed or token-less order leaves startPay with an empty ts.
		token = "";
		try {
			JSONObject orderJson = new JSONObject();
			orderJson.put("body", SdkUtils.getChargeDescription(sdkChargeInfo));
			orderJson.put("cpFee", sdkChargeInfo.getAmount() / 100f);
			orderJson.put("gameId", metaDataUtil.getAppId(this.activity));
			orderJson.put("roleId", sdkChargeInfo.getRoleId());
			orderJson.put("roleName", sdkChargeInfo.getRoleName());
			orderJson.put("serverId", sdkChargeInfo.getServerId());
			orderJson.put("serverName", sdkChargeInfo.getServerName());
			orderJson.put("subject", sdkChargeInfo.getProductName());
			// The user id comes from the shared login info singleton filled after login.
			orderJson.put("userId", getUserId());
			resultInfo = listener.buildPayResult(orderJson, sdkChargeInfo);

			// The order is marked valid only when the result data contains "ext". The token was
			// cleared above; an empty or null result also clears the order id so that a later
			// startPay does not reuse them.
			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
				JSONObject result = new JSONObject(resultInfo.data);
				if (result.has("ext")) {
					sdkChargeInfo.setState(true);
					JSONObject ext = result.getJSONObject("ext");
					// Without a token key, the order is still valid, but token stays empty.
					if (ext.has("token")) {
						token = ext.getString("token");
					}
				} else {
					sdkChargeInfo.setState(false);
				}
			} else {
				sdkChargeInfo.setOrderId("");
				sdkChargeInfo.setState(false);
			}
			// The listener's message is copied even when the order is marked invalid.
			if (resultInfo != null) {
				sdkChargeInfo.setMsg(resultInfo.msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		// Null when the listener returned null.
		return resultInfo;
	}
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}


	@Override
	public String getSdkName() {
		return "3.4.3";
	}

	@Override
	public String getSdkVersion() {
		return "tt";
	}

	@Override
	public boolean isInitialized() {
		// Returns true whether or not init2 has run or succeeded.
		return true;
	}

	@Override
	public void onAppCreate(Application application) {
		// The SDK is prepared with the Application before init2 runs in an activity.
		TTSDKV2.getInstance().prepare(application);
	}

	@Override
	public void attachBaseContext(Application application, Context base) {

	}


	/** 新角色创建 **/
	@Override
    public void submitRoleInfo3(Activity activity, SdkExtendData gameRole) {
		this.activity = activity;
		submitRoleInfo("create",gameRole);
    }

	/** 角色升级 **/

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData gameRole) {
		this.activity = activity;
		submitRoleInfo("upgrade",gameRole);

	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
		TTSDKV2.getInstance().onStart(activity);
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
		TTSDKV2.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		TTSDKV2.getInstance().onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		TTSDKV2.getInstance().onPause(activity);
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
		TTSDKV2.getInstance().onStop(activity);
	}


	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		// Passes the activity result on to the SDK unchanged.
		TTSDKV2.getInstance().onActivityResult(activity,requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent2(Activity activity,Intent intent) {
		this.activity = activity;
		// Only the intent is passed; the SDK receives no activity here.
		TTSDKV2.getInstance().onNewIntent(intent);
	}

}
