/*
 * Bridges the host's ChannelSdk and ActivityChannelSdk contracts onto the AnzhiSDK singleton.
 * init2 reads a key pair from metadata into secret and appKey, and registers one GameCallBack that
 * turns the SDK's integer result codes into calls on the PayChannelSdk callback for login, account
 * switch, payment, init and exit. Payment builds an order JSON, encrypts it with DESede keyed by
 * the secret, Base64-encodes it, and hands it to the SDK together with an MD5 of the secret. init2
 * must run before any other method, because sdk, secret and appKey are set only there. Several
 * calls refresh the shared activity field, and the pop handler reads it later.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.callback.ActivityChannelSdk;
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

import com.anzhi.sdk.middle.manage.AnzhiSDK;
import com.anzhi.sdk.middle.manage.CPInfo;
import com.anzhi.sdk.middle.manage.GameCallBack;
import com.anzhi.sdk.middle.util.Base64;
import com.anzhi.sdk.middle.util.MD5;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AnzhiAdapter implements ChannelSdk, ActivityChannelSdk {

	/**
	 * Set only in init2 from AnzhiSDK.getInstance(), so any method that uses it before init2
	 * throws NullPointerException.
	 */
	private AnzhiSDK sdk;
	PayChannelSdk callback;
	/**
	 * Pair from metadata: index 0 becomes secret and index 1 becomes appKey, so the array needs at
	 * least two entries.
	 */
	private String[] credentials;
	private String secret;
	private String appKey;
	private Activity activity;
	private MetaDataUtil metaDataUtil;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the adapter, so that
	 * thread needs one. The login worker posts here so the pop is shown on that thread and not on
	 * the worker. Any message shows the pop, and what is never inspected.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reads activity when the message is delivered, so it uses whichever activity was
			// stored last.
			sdk.setPopVisible(activity, true);
		}
	};

	@Override
	public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
		this.activity = activity;
		this.callback = callback;
		metaDataUtil = sdkInitInfo.getMetaDataUtil();
		credentials = metaDataUtil.getKeyPair(activity);
		secret = credentials[0];
		appKey = credentials[1];

		final CPInfo cpInfo = new CPInfo();
		cpInfo.setAppKey(appKey);
		cpInfo.setSecret(secret);
		cpInfo.setChannel("AnZhi");
		cpInfo.setGameName(metaDataUtil.getGameName(activity));

		sdk = AnzhiSDK.getInstance();
		// This single callback receives every later SDK event, so all routing for login, pay, init
		// and exit lives in this switch.
		sdk.init(activity, appKey, secret, new GameCallBack() {

			@Override
			public void callBack(int resultCode, String result) {
				LogUtil.logDebug("code: " + resultCode + ", result: " + result);
				switch (resultCode) {
				case 0: // 登陆成功回调
					try {
						JSONObject json = new JSONObject(result);
						int statusCode = json.optInt("code");
						// Only status 200 counts as a successful login. Any other code reports
						// failure through notifyResult(-1).
						if (statusCode == 200) {
							final String cptoken = json.optString("cptoken");
							final String deviceId = json.optString("deviceId");
							new Thread(new Runnable() {

								@Override
								public void run() {
									// prepare gives the worker thread its own Looper. Because
									// quitSafely is requested before loop, loop drains what is
									// already queued and then returns, so the thread ends instead
									// of blocking.
									Looper.prepare();
									JSONObject extraJSON = new JSONObject();
									try {
										extraJSON.put("appkey", appKey);
										extraJSON.put("cptoken", cptoken);
										extraJSON.put("deviceId", deviceId);
										extraJSON.put("platform_api_version", 2);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									// User id and name go out as empty strings, so the login
									// identity travels only in the extra JSON fields.
									callback.sendRequest("", "", extraJSON, null, null);
									sdk.addPop(AnzhiAdapter.this.activity);
									// The pop is made visible through the handler and not directly
									// from this worker thread.
									handler.sendEmptyMessage(1);
									Looper.myLooper().quitSafely();
									Looper.loop();
								}
							}).start();
						} else {
							String codeDesc = json.optString("codeDesc");
							callback.notifyResult(-1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1: // 切换账号回调
					// An account switch is reported as an error result with code 0.
					AnzhiAdapter.this.callback.onErrorResult("用户切换账号", 0);
					break;
				case 2: // 充值回调
					try {
						JSONObject json = new JSONObject(result);
						int payStatus = json.optInt("payStatus");
						// payStatus 1 reports 0. Status 2 and every other value report -2. If the
						// result is not valid JSON, nothing is reported.
						if (payStatus == 1) {
							callback.notifyState(0);
						} else if (payStatus == 2) {
							callback.notifyState(-2);
						} else {
							callback.notifyState(-2);
						}
					} catch (JSONException e) {
					}
					break;
				case 3: // 初始化完成回调
					AnzhiAdapter.this.callback.onInitResult("初始化成功", 0);
					break;
				case 4: // 游戏退出
					AnzhiAdapter.this.callback.onExitResult("游戏退出", 0);
					break;
				case 5: // 继续游戏
					// Exit results come back here after isSupported opens the exit flow: code 4
					// reports 0, code 5 reports -1.
					AnzhiAdapter.this.callback.onExitResult("继续游戏", -1);
					break;
				case 6:
					// Code 6 is reported in the same way as a failed payment.
					callback.notifyState(-2);
					break;
				default:
					break;
				}

			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// The login result arrives later in case 0 of the init callback, not from this call.
		sdk.login(activity);
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		payOrder(activity, sdkChargeInfo);
	}

	/**
	 * The SDK's answer to this order arrives later as case 2 of the init callback.
	 */
	protected void payOrder(Activity activity, SdkChargeInfo sdkChargeInfo) {
		String content = buildOrderJson(sdkChargeInfo);
		// 加密串
		String oderCode = encryptString(content, secret);
		// 密钥
		String rc4Key = MD5.encodeToString(secret);
		// 支付
		AnzhiSDK.getInstance().pay(oderCode, rc4Key);
	}

	private String buildOrderJson(SdkChargeInfo sdkChargeInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("cpOrderId", sdkChargeInfo.getOrderId());
			// Order time is Unix time in seconds: for example, 1,234,567 ms becomes 1234.
			Long date = System.currentTimeMillis() / 1000;
			json.put("cpOrderTime", date);
			json.put("amount", sdkChargeInfo.getAmount());
			json.put("cpCustomInfo", sdkChargeInfo.getCallBackInfo());
			// Each order is sent as a single product with the fixed product code 0.
			json.put("productCount", 1);
			json.put("productName", sdkChargeInfo.getProductName());
			json.put("productCode", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Opens the SDK's exit flow and always returns true. The player's choice comes back as
		// code 4 or 5 in the init callback.
		sdk.exitGame(activity);
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		Log.e("commonsdk", "reLogin");
		this.activity = activity;
		// Switching account just runs login again, and the new login also arrives through case 0.
		login2(activity, sdkLoginInfo);
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return true;
	}

	@Override
	public void setDebugMode(Activity activity, boolean flag) {
		if (flag) {
			sdk.onResumeInvoked();
		} else {
			sdk.onPauseInvoked();
		}
	}

	@Override
	public String getSdkName() {
		return "4.3.1.7";
	}

	@Override
	public String getSdkVersion() {
		return "anzhi";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void exit2(Activity activity) {
		// Hides the pop first and then signals destruction, undoing the show that followed login.
		sdk.setPopVisible(activity, false);
		sdk.onDestoryInvoked();
	}

	@Override
	public void submitExtendData(Activity activity, final SdkExtendData sdkExtendData) {
		// Role data is sent only after a user id is stored in CommonBackLoginInfo. A null or empty
		// id drops the call silently.
		if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Uses the same Looper pattern as the login worker: prepare, run the call, then
				// loop returns at once because quitSafely was already requested.
				Looper.prepare();
				sdk.subGameInfo(buildRoleJson(sdkExtendData));
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	private String buildRoleJson(SdkExtendData sdkExtendData) {
		JSONObject object = new JSONObject();
		// Exceptions while filling are swallowed, so the result may be partial or just "{}".
		try {
			object.put("gameArea", sdkExtendData.getServceName());
			object.put("gameAreaId", sdkExtendData.getServceId());
			object.put("gameLevel", sdkExtendData.getRoleLevel());
			object.put("roleId", sdkExtendData.getRoleId());
			object.put("userRole", sdkExtendData.getRoleName());
		} catch (Exception e) {
		}
		return object.toString();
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

	/**
	 * Uses the provider's default mode and padding for "DESede". If the provider rejects the key
	 * length, the exception is printed and null is returned.
	 */
	public static final byte[] encryptDesEde(byte[] key, byte[] cleartext) {
		byte[] ciphertext = null;
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			ciphertext = cipher.doFinal(cleartext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ciphertext;
	}

	/**
	 * The argument order is the reverse of encryptBase64String: clear text first, key second.
	 */
	public static final String encryptString(String clearTextString, String keyString) {
		String encrytString = null;
		try {
			encrytString = encryptBase64String(keyString, clearTextString, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encrytString;

	}

	public static final String encryptBase64String(String keyString, String clearTextString, String charsetName) {
		String result = null;
		byte[] cipherText = null;
		try {
			// Key bytes use the platform default charset, while the clear text uses charsetName.
			// On Android the default is UTF-8, so both match.
			cipherText = encryptDesEde(keyString.getBytes(), clearTextString.getBytes(charsetName));
			result = Base64.encodeToString(cipherText);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onResume2(Activity activity) {
		AnzhiSDK.getInstance().onStartInvoked();
	}

	@Override
	public void onPause2(Activity activity) {
	}

	@Override
	public void onDestroy2(Activity activity) {
	}

	@Override
	public void onStop2(Activity activity) {
	}

	@Override
	public void onRestart2(Activity activity) {
		AnzhiSDK.getInstance().onStopInvoked();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		AnzhiSDK.getInstance().onNewIntentInvoked(intent);
	}
}
