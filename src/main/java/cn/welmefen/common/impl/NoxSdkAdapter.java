/*
 * Adapts a channel platform SDK to the common ChannelSdk and ActivityChannelSdk contracts by
 * turning each SDK event status into a result code on the PayChannelSdk callback. init2 must run
 * first: it reads the app id and key through MetaDataUtil, starts the SDK and stores the callback
 * that every later listener reports through. Init results go out through onSwitchResult, login
 * results through sendRequest or notifyResult, payments through notifyState, exit prompts through
 * onLogoutResult, and float-menu logouts through onErrorResult. Most lifecycle and reporting hooks
 * only record the latest activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NoxSdkAdapter implements ChannelSdk, ActivityChannelSdk {
	private Activity activity;
	private PayChannelSdk callback;
	private MetaDataUtil metaDataUtil;
	/**
	 * Filled with the app id and key in init2 and handed to the SDK's init call.
	 */
	private KSAppEntity appEntity = new KSAppEntity();

	/**
	 * Read once in init2; appId also prefixes the private info of each payment, and notifyUrl is
	 * set on each consume entity.
	 */
	private String appId;
	private String appKey;
	private String notifyUrl;

	@Override
	public String getSdkVersion() {
		return "yeshen";
	}

	@Override
	public String getSdkName() {
		return "3.4";
	}

	/**
	 * Must run before any other entry point, because callback is only assigned here and every SDK
	 * listener below reports through it.
	 */
	@Override
	public void init2(Activity activity, SdkInitInfo info, final PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		this.metaDataUtil = info.getMetaDataUtil();

		appId = metaDataUtil.getAppId(activity);
		appKey = metaDataUtil.getAppKey(activity);
		LogUtil.logDebug("APPID = " + appId);

		// Stored for startPay, which puts it on every consume order.
		notifyUrl = info.getConstants().yeshenNotifyUrl;

		appEntity.setAppId(appId);
		appEntity.setAppKey(appKey);

		NoxSDKPlatform.init(appEntity, activity, new OnInitListener() {
			@Override
			public void finish(NoxEvent<KSAppEntity> event) {
				LogUtil.logDebug("init status code = " + event.getStatus() + " , msg = " + event.getMessage());
				// The float-window logout listener is registered as soon as init finishes,
				// whatever its status; a logout with status 0 reports code 3 through
				// onErrorResult, and any other logout status is ignored.
				NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
					@Override
					public void finish(NoxEvent<KSUserEntity> event) {
						LogUtil.logDebug("Floating window logout status code = " + event.getStatus() + " , msg = " + event.getMessage());
						switch (event.getStatus()) {
						case 0:
							callback.onErrorResult("浮标切换账号", 3);
							break;
						default:
							break;
						}
					}
				});
				// Only status 1005 counts as a successful init and reports code 0; any other
				// status, including 0, reports -1.
				switch (event.getStatus()) {
				case 1005:
					NoxSdkAdapter.this.callback.onSwitchResult("SDK初始化成功", 0);
					break;
				default:
					NoxSdkAdapter.this.callback.onSwitchResult("SDK初始化失败", -1);
					break;
				}
			}
		});
	}

	/**
	 * Opens the SDK login; on status 0 the access token and uid are packed into JSON and passed to
	 * sendRequest with the uid as the first argument, and any other status reports
	 * notifyResult(-1).
	 */
	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				LogUtil.logDebug("login status code = " + event.getStatus() + " , msg = " + event.getMessage());
				switch (event.getStatus()) {
				case 0:
					JSONObject json = new JSONObject();
					try {
						json.put("accessToken", event.getObject().getAccessToken());
						json.put("uid", event.getObject().getUid());
						callback.sendRequest(event.getObject().getUid(), "", json, null, null);
					} catch (JSONException e) {
						// If building the JSON fails, the trace is printed and neither sendRequest
						// nor notifyResult is called.
						e.printStackTrace();
					}
					break;
				default:
					callback.notifyResult(-1);
					break;
				}
			}
		});
	}

	/**
	 * Builds a consume order from the charge info plus the role, then maps the SDK result to
	 * notifyState: status 0 gives 0, anything else gives -1.
	 */
	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;

		KSConsumeEntity consumeEntity = new KSConsumeEntity();
		consumeEntity.setGoodsTitle(info.getProductName());
		consumeEntity.setGoodsOrderId(info.getOrderId());
		consumeEntity.setGoodsDesc(info.getDes());
		// Private info joins the app id and order id with a double bar, e.g. app id A1 and order
		// O9 give A1||O9.
		consumeEntity.setPrivateInfo(appId + "||" + info.getOrderId());
		// The charge amount is passed through unchanged.
		consumeEntity.setOrderCoin(info.getAmount());
		consumeEntity.setNotifyUrl(notifyUrl);

		KSUserRoleEntity roleEntity = new KSUserRoleEntity();
		roleEntity.setRoleId(info.getRoleId());
		roleEntity.setRoleName(info.getRoleName());

		NoxSDKPlatform.getInstance().noxConsume(consumeEntity, roleEntity, new OnConsumeListener() {
			@Override
			public void finish(NoxEvent<KSConsumeEntity> event) {
				LogUtil.logDebug("charge status code = " + event.getStatus() + " , msg = "
						+ event.getMessage());
				switch (event.getStatus()) {
				case 0:
					NoxSdkAdapter.this.callback.notifyState(0);
					break;
				default:
					NoxSdkAdapter.this.callback.notifyState(-1);
					break;
				}
			}
		});
	}

	/**
	 * Logs out first and starts a fresh login2 with the same activity and info only when logout
	 * returns status 0; other statuses report nothing.
	 */
	@Override
	public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
		this.activity = activity;
		NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				LogUtil.logDebug("logout status code = " + event.getStatus() + " , msg = " + event.getMessage());
				switch (event.getStatus()) {
				case 0:
					login2(activity, info);
					break;
				}
			}
		});
	}

	/**
	 * Starts the SDK's exit flow and returns true at once; the outcome arrives later through
	 * onLogoutResult, code 0 to quit and -1 to stay or on failure.
	 */
	@Override
	public boolean isSupported(final Activity activity) {
		this.activity = activity;
		NoxSDKPlatform.getInstance().noxExit(new OnExitListener() {
			@Override
			public void finish(NoxEvent<KSAppEntity> event) {
				LogUtil.logDebug("exit status code = " + event.getStatus() + " , msg = "
						+ event.getMessage());
				switch (event.getStatus()) {
				case 0:
					NoxSdkAdapter.this.callback.onLogoutResult("退出游戏", 0);
					break;
				// Status 4101 reports code -1 with the cancel-exit message.
				case 4101:
					NoxSdkAdapter.this.callback.onLogoutResult("取消退出", -1);
					break;
				case 4102:
					// The SDK has no exit dialog of its own here, so ask the player
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("提示");
					builder.setMessage("是否退出游戏?");
					// The dialog is cancelable, and dismissing it without a button calls neither
					// listener, so nothing is reported in that case.
					builder.setCancelable(true);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							NoxSdkAdapter.this.callback.onLogoutResult("退出游戏", 0);
						}
					});
					builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							NoxSdkAdapter.this.callback.onLogoutResult("取消退出", -1);
						}
					});
					builder.show();
					break;
				default:
					NoxSdkAdapter.this.callback.onLogoutResult("退出失败", -1);
					break;
				}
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
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean flag) {
		this.activity = activity;
	}

	/**
	 * Only noxDestroy is called; no result is reported back.
	 */
	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		NoxSDKPlatform.getInstance().noxDestroy();
	}

	/**
	 * The three submit methods pass nothing to the SDK; they only record the activity.
	 */
	@Override
	public void submitExtendData(Activity activity, SdkExtendData data) {
		this.activity = activity;
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData data) {
		this.activity = activity;
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData data) {
		this.activity = activity;
	}

	/**
	 * No pay info is built here; callers get null.
	 */
	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity = activity;
		NoxSDKPlatform.getInstance().noxResume();
	}

	/**
	 * Pauses the SDK when the activity stops.
	 */
	@Override
	public void onStop2(Activity activity) {
		this.activity = activity;
		NoxSDKPlatform.getInstance().noxPause();
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		this.activity = activity;
	}
}
