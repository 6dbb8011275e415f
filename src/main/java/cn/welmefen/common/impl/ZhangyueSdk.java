/*
 * Connects the game to an AccountHelper login dialog, the ZyGameManager event layer and PayTask
 * payments behind ChannelSdk. init2 only reads the app id, store id and account tag from metadata
 * and reports success at once, with no external check. login2 opens the account dialog. On
 * success, a worker thread sends open_uid, app_id, access_token and version to
 * callback.sendRequest, then configures ZyGameManager with the same ids and shows its start event.
 * startPay builds the order JSON from the store id, the app id and the openUid saved at login, so
 * login has to come before payment.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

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

import com.zhangyue.game.IZyGameEventsListener;
import com.zhangyue.game.ZyGameEventLocation;
import com.zhangyue.game.ZyGameManager;
import com.zhangyue.iReader.account.AccountHelper;
import com.zhangyue.iReader.account.IAccountProviderListener;
import com.zhangyue.pay.PayListener;
import com.zhangyue.pay.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangyueSdk implements ChannelSdk, ActivityChannelSdk {
	private Activity activity;
	protected PayChannelSdk callback;
	private String appId = ""; // 应用ID
	private String storeId = ""; // 商户ID

	/**
	 * Set by the account listener after a successful login and read by initSDK, startPay and
	 * onDestroy2. It is null before then.
	 */
	private String openUid;
	private MetaDataUtil metaDataUtil;

	@Override
	public void init2(Activity activity, SdkInitInfo info,
			PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = info.getMetaDataUtil();
		withDialog = true;
		appId = metaDataUtil.getAppId(this.activity);
		storeId = metaDataUtil.getStoreId(this.activity);
		// The account tag is passed unchanged to getAccountWithDlg when the login dialog opens.
		accountTag = metaDataUtil.getAccountTag(this.activity) ; 
		LogUtil.logDebug("appId = " + appId);
		LogUtil.logDebug("storeId = " + storeId);
		// Success is reported without conditions because this method makes no external call that
		// could fail.
		callback.onInitResult("初始化成功", 0);
	}
    /**
     * Stays empty until init2 replaces it with the metadata value. It is declared after init2, but
     * Java field order does not affect that.
     */
    private String accountTag = "" ;
	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo info) {
		this.activity = activity;
		loginWithAccount(withDialog);
	}

	/**
	 * Every assignment in this class sets it to true, so getAccountWithDlg always receives true.
	 */
	boolean withDialog = true;

	/**
	 * The parameter shadows the field of the same name. login2 passes the field in.
	 */
	private void loginWithAccount(boolean withDialog) {
		AccountHelper accountHelper = new AccountHelper(activity, appId,
				new IAccountProviderListener() {
					@Override
					public void onResult(boolean success, String openUid,
							final String accessToken) {
						if (success) {
							// Stored on the outer instance so that the worker thread, startPay and
							// the lifecycle calls can read it later.
							ZhangyueSdk.this.openUid = openUid;
							LogUtil.logDebug("授权成功，去服务器校验登陆 ");
							// Server check and SDK setup run on a new thread that prepares its own
							// Looper, so handlers created there have a queue; the loop ends once
							// the messages queued by them are handled.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Looper.prepare();
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("open_uid", ZhangyueSdk.this.openUid);
										jsonObject.put("app_id", appId);
										jsonObject.put("access_token",
												accessToken);
										// version carries the getSdkName value, which is "1.5".
										jsonObject
												.put("version", getSdkName());

										LogUtil.logDebug("new Thread hasCheck");
										// openUid is passed as both of the first two arguments.
										// initSDK runs only after sendRequest returns and only if
										// no JSONException was thrown before it.
										callback.sendRequest(ZhangyueSdk.this.openUid, ZhangyueSdk.this.openUid,
												jsonObject, null, null);
										initSDK();
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Looper.myLooper().quitSafely();
									Looper.loop();
								}
							}).start();

						} else {
							// A refused authorization is reported as -1, the same code onError
							// sends.
							callback.notifyResult(-1);
						}

					}

					@Override
					public void onError(int error) {
						Log.e("LOG", "ERROR:" + error);
						callback.notifyResult(-1);
					}
				});
		// The dialog opens with the current flag and the metadata account tag, and the result
		// arrives later in the listener above.
		accountHelper.getAccountWithDlg(activity, withDialog,accountTag);
		this.withDialog = true;
	}

	/**
	 * app_id and open_uid are set before init is called. This method runs on the login worker
	 * thread, not on the caller's thread.
	 */
	private void initSDK() {
		ZyGameManager manager = ZyGameManager.getInstance();
		manager.setGameParams("app_id", appId);
		manager.setGameParams("open_uid", openUid);

		manager.init(activity);
		showStartEvent();
	}

	private void showStartEvent() {
		// Shows the event for the start location. Join and exit are only logged, and nothing
		// reaches the callback.
		ZyGameManager.getInstance().showEvent(activity,
				ZyGameEventLocation.ByStart, new IZyGameEventsListener() {
					@Override
					public void onJoin() {
						LogUtil.logDebug("join");

					}

					@Override
					public void onExit(int code) {
						LogUtil.logDebug("exit:" + code);
					}
				});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo info) {
		this.activity = activity;
		JSONObject param = new JSONObject();
		try {
			param.put("merId", storeId); // 商户ID
			param.put("appId", appId); // 应用ID
			param.put("desc", info.getProductName());
			param.put("name", info.getProductName());
			param.put("merOrderId", info.getOrderId()); // 商户订单号

			// The fee is the amount divided by 100, turned into a string, so 600 gives 6.
			param.put("fee", info.getAmount() / 100 + "");
			// extend holds a JSON string nested inside param. String.valueOf turns a null openUid
			// or null callback info into the text "null" instead of leaving the key out.
			String extraStr = new JSONObject()
					.put("open_uid", String.valueOf(openUid))
					.put("ext", String.valueOf(info.getCallBackInfo()))
					.toString();
			param.put("extend", extraStr); // 商户扩展数据
		} catch (Exception e) {
			e.printStackTrace();
		}
		PayTask payTask = new PayTask(activity);
		// 支付调用
		payTask.pay(param.toString(), new PayListener() {

			@Override
			public void onPayError(int code, String desc) {
				Log.e("LOG", desc);
				callback.notifyState(-2);
			}
		});
	}

	@Override
	public String getSdkVersion() {
		return "zhangyue";
	}

	@Override
	public String getSdkName() {
		return "1.5";
	}

	@Override
	public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
		// Switching accounts opens the login dialog again without any logout call first.
		this.activity = activity;
		this.withDialog = true;
		login2(activity, info);
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debug) {
		this.activity = activity;
	}

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData extendData) {
	}

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
		return null;
	}

	@Override
	public void onResume2(Activity activity) {
	}

	@Override
	public void onPause2(Activity activity) {
	}

	@Override
	public void onDestroy2(Activity activity) {
		ZyGameManager.getInstance().onResumeEvent(activity, appId, openUid);
	}

	@Override
	public void onStop2(Activity activity) {
	}

	@Override
	public void onRestart2(Activity activity) {
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {

	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData extendData) {

	}

}
