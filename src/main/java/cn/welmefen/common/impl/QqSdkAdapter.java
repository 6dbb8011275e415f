/*
 * Connects a QQ account login and the Tencent Unipay top-up service to the ChannelSdk interface.
 * init2 has to run first: it reads the QQ app id from metadata, creates the Tencent client and the
 * payment API, binds the payment service, picks the test or release environment, and may start the
 * KkkSdkPlugin. login2 fills the shared userInfo from the login response. Those values feed both
 * the order JSON built by createPayInfo and the Unipay calls in startPay. createPayInfo also sets
 * rate and needOpenLogin, which startPay and payCallback read, so it is expected to run before
 * them; payCallback hands the outcome to handler, which reports it to the listener.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.QQuserInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QqSdkAdapter implements ChannelSdk {
	private Activity activity;
	private MetaDataUtil metaDataUtil;
	private SdkInitInfo initInfo;
	private Tencent tencent;
	// 申请的权限
	private String loginScope = "all";
	private Context context;
	private QQuserInfo userInfo;
	/**
	 * Created lazily by init2 or setDebugMode, whichever runs first, and reused afterwards, so
	 * both calls act on the same service binding.
	 */
	private UnipayPlugAPI payApi = null;

	/**
	 * Either "online" or "test", chosen in init2; it is sent as "type" in both the order JSON and
	 * the payment result.
	 */
	private String env = "online";
	/**
	 * Stored by startPay so the asynchronous payCallback can report which order the result belongs
	 * to.
	 */
	private String orderId;
	/**
	 * Set by createPayInfo when the pay-method lookup answers income_way "3k"; it routes startPay
	 * to KkkSdkPlugin and sets income_way in the payment result.
	 */
	private Boolean needOpenLogin = false;
	PayChannelSdk listener;

	/**
	 * Created with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs the adapter. Message 9000 becomes notifyState(0); any other value becomes
	 * notifyState(-2).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 9000) {
				listener.notifyState(0);
			} else {
				listener.notifyState(-2);
			}
		}

	};

	/**
	 * The context is kept for getSdkVersion; the metaDataUtil passed here is replaced in init2.
	 */
	public QqSdkAdapter(Context context, MetaDataUtil metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
		this.context = context;

	}

	/** 初始化应用 */
	@Override
	public void init2(Activity activity, SdkInitInfo initInfo, PayChannelSdk listener) {

		this.activity = activity;
		this.initInfo = initInfo;
		this.listener = listener;
		// From here on, the metadata helper comes from initInfo rather than from the constructor
		// argument.
		metaDataUtil = initInfo.getMetaDataUtil();

		String appid = metaDataUtil.getQqAppId(activity);

		// With no app id configured, failure is reported and the method returns before the Tencent
		// client or payment API is created.
		if (TextUtils.isEmpty(appid)) {

			listener.notifyInitResult("初始化失败", -1);
			return;
		}

		LogUtil.logDebug(appid);
		tencent = Tencent.createInstance(appid, activity.getApplicationContext());

		/** 初始化UnipayPlugAPI 对象 */
		if (payApi == null) {
			// Kept if setDebugMode already created one.
			payApi = new UnipayPlugAPI(activity);
		}

		payApi.setNumVisible(true);
		// 设置sdk的回调对象
		payApi.setCallBack(payCallback);

		// The payment service is bound here, before any SaveGameCoins call in startPay.
		payApi.bindUnipayService();

		payApi.setOfferId(appid);

		// Either the init debug flag or the test-environment metadata switches both the env field
		// and the payment API to test with logging on.
		if (initInfo.isDebug() || metaDataUtil.isTestEnv(activity)) {
			env = "test";
			payApi.setEnv("test");
			payApi.setLogEnable(true);
		} else {
			env = "online";
			payApi.setEnv("release");
			payApi.setLogEnable(false);
		}

		userInfo = new QQuserInfo();

		// initKkkPayPlugin repeats this metadata check.
		if (metaDataUtil.isKkkPay(activity)) {
			initKkkPayPlugin();
		}

		listener.notifyInitResult("初始化成功", 0);
	}

	/** 调用登录接口，需处理失败的回调 */
	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		// 登录
		this.activity = activity;

		tencent.login(activity, loginScope, new IUiListener() {

			@Override
			public void onError(UiError error) {
				LogUtil.logDebug("onError");
				LogUtil.logDebug(error);
				// A login error is reported as -1; a cancel is reported as 2 in onCancel.
				onLoginFailed(-1);

			}

			@Override
			public void onComplete(Object response) {
				try {
					LogUtil.logDebug("onComplete");
					LogUtil.logDebug(response);
					// Any missing key makes getString throw, which reports -1. Fields already
					// copied into userInfo before the throw stay set.
					JSONObject loginData = new JSONObject(response.toString());
					userInfo.accessToken = loginData.getString("access_token");
					userInfo.openid = loginData.getString("openid");
					userInfo.payToken = loginData.getString("pay_token");
					// The value is discarded, but reading it still makes a response without
					// expires_in fail the parse.
					loginData.getString("expires_in");
					userInfo.pf = loginData.getString("pf");
					userInfo.pkey = loginData.getString("pfkey");
					userInfo.openid = loginData.getString("openid");
					// The openid serves as the account identifier handed to the listener's login
					// request.
					listener.sendRequest(userInfo.openid, "",null,null,null);

				} catch (JSONException e) {
					e.printStackTrace();
					listener.notifyResult(-1);
				}
			}

			@Override
			public void onCancel() {
				LogUtil.logDebug("onCancel");
				onLoginFailed(2);
			}

		});
	}

	/** 调用支付接口，并处理失败的回调 */
	@Override
	public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
		this.activity = activity;
		orderId = sdkChargeInfo.getOrderId();

		// The Kkk plugin path is taken only when createPayInfo chose "3k" and the Kkk metadata is
		// enabled; otherwise Unipay is called directly.
		if (needOpenLogin && metaDataUtil.isKkkPay(activity)) {
			KkkSdkPlugin.pay(activity, sdkChargeInfo, metaDataUtil, getSdkVersion());
		} else {

			try {
				Resources resources = activity.getResources();
				// The "pay_icon" drawable is looked up by name in the app's own package and sent
				// to Unipay as PNG bytes.
				Bitmap payBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier("pay_icon", "drawable", activity.getPackageName()));
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				payBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] iconBytes = stream.toByteArray();
				// Whole yuan are computed with integer division. Amounts under 100 fen use the
				// variant without a preset number. The preset sent is whole yuan times the rate, as
				// createPayInfo's saveNum.
				int amount = sdkChargeInfo.getAmount() / 100;
				// Example: 650 fen at rate 10 gives amount 6 and preset "60"; 99 fen gives amount
				// 0 and uses the variant without a number.
				if (amount >= 1) {
					payApi.SaveGameCoinsWithNum(userInfo.openid, userInfo.payToken, "openid", "kp_actoken", metaDataUtil.getPayZoneId(activity), userInfo.pf, userInfo.pkey, "common", amount * sdkChargeInfo.getRate() + "", false, iconBytes);
				} else {
					payApi.SaveGameCoinsWithoutNum(userInfo.openid, userInfo.payToken, "openid", "kp_actoken", metaDataUtil.getPayZoneId(activity), userInfo.pf, userInfo.pkey, "common", iconBytes);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 切换账号
	 */
	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Logging out first means login2 starts a fresh QQ authorization rather than reusing the
		// session.
		tencent.logout(activity);
		login2(activity, loginInfo);
	}

	void onLoginFailed(int code) {
		listener.notifyResult(code);
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean debuggable) {
		// This reuses the same payApi as init2; true binds the payment service and false unbinds
		// it.
		if (payApi == null) {
			payApi = new UnipayPlugAPI(activity);
		}

		if (debuggable) {
			payApi.bindUnipayService();
		} else {
			payApi.unbindUnipayService();
		}
	}

	@Override
	public void exit2(Activity activity) {

	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData extendData) {

	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
		// Stored so payCallback can turn the returned saveNum back into an amount.
		rate = chargeInfo.getRate();
		JSONObject payJson = new JSONObject();
		try {
			// Metadata lookups here use the stored activity, not the activity parameter.
			payJson.put("appid", "" + metaDataUtil.getAppId(this.activity));
			payJson.put("openkey", userInfo.accessToken);
			payJson.put("openid", userInfo.openid);
			payJson.put("pf", userInfo.pf);
			payJson.put("type", env);
			// Example: 650 fen at rate 10 gives 6 * 10 = "60", the same preset startPay sends.
			payJson.put("saveNum", "" + chargeInfo.getAmount() / 100 * chargeInfo.getRate());
			payJson.put("zoneid", "" + metaDataUtil.getZoneId(this.activity));
			payJson.put("login_type", "qq");
			if (getSdkVersion().equals("yyb3k")) {
				// Reset so that a previous order's "3k" choice does not carry over into this
				// branch.
				needOpenLogin = false;
				payJson.put("income_way", getSdkVersion());
				HashMap<String, String> props = new HashMap<String, String>();
				props.put("user_id", CommonBackLoginInfo.getInstance().userId);
				props.put("amount", chargeInfo.getAmount() + "");
				ResultInfo resultInfo = listener.getPayMethod(getSdkVersion(), props);
				// If the lookup returns null or a non-zero code, income_way stays the SDK version
				// set above and no pfkey is added.
				if (resultInfo != null && resultInfo.code == 0) {
					try {
						LogUtil.logDebug("payway:" + resultInfo.data);
						JSONObject resultObject = new JSONObject(resultInfo.data);
						String incomeWay = resultObject.getString("income_way");
						// If the result JSON fails to parse, needOpenLogin stays false and the
						// pfkey branch below runs.
						needOpenLogin = incomeWay.equals("3k");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (needOpenLogin) {

						payJson.put("income_way", "3k");

					} else {
						payJson.put("income_way", getSdkVersion());
						payJson.put("pfkey", userInfo.pkey);
					}
				}
			} else {
				payJson.put("pfkey", userInfo.pkey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// JSON errors are only printed, and whatever was put so far is still passed to
		// buildPayResult.
		return listener.buildPayResult(payJson, chargeInfo);
	}

	private void initKkkPayPlugin() {
		if (metaDataUtil.isKkkPay(activity)) {
				KkkSdkPlugin.init(activity, initInfo);
		}
	}

	@Override
	public String getSdkName() {
		return "2.4.1";
	}

	@Override
	public String getSdkVersion() {
		// Uses the constructor context, so it works even before init2 has stored an activity.
		return metaDataUtil.isKkkPay(context) ? "yyb3k" : "qq";
	}

	/** 新角色创建 **/

	@Override
    public void submitRoleInfo3(Activity activity, SdkExtendData gameRole) {

    }

	/** 角色升级 **/

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData gameRole) {

	}

	@Override
	public boolean isInitialized() {

		// Reports false whatever init2 did.
		return false;
	}

	/**
	 * Unipay reports results here. The listener is told the state through handler, and told the
	 * order directly.
	 */
	IUnipayServiceCallBack.Stub payCallback = new IUnipayServiceCallBack.Stub() {

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			LogUtil.logDebug("UnipayNeedLogin");
		}

		@Override
		public void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum, String resultMsg, String extendInfo) throws RemoteException {
			JSONObject payResult = new JSONObject();
			try {
				payResult.put("resultCode", resultCode);
				payResult.put("payChannel", payChannel);
				payResult.put("payState", payState);
				payResult.put("providerState", providerState);
				payResult.put("saveNum", saveNum);
				payResult.put("resultMsg", resultMsg);
				payResult.put("extendInfo", extendInfo);
				payResult.put("order_id", orderId);
				// Integer division reverses the preset: saveNum 60 at rate 10 gives amount 6.
				payResult.put("amount", saveNum / rate);
				payResult.put("appid", metaDataUtil.getQqAppId(activity));
				payResult.put("openkey", userInfo.accessToken);
				payResult.put("pay_token", userInfo.payToken);
				payResult.put("openid", userInfo.openid);
				payResult.put("pf", userInfo.pf);
				payResult.put("pfkey", userInfo.pkey);
				payResult.put("type", env);
				payResult.put("zoneid", metaDataUtil.getZoneId(activity));
				// Mirrors the choice createPayInfo made, so the reported income_way matches the
				// order that was created.
				payResult.put("isNeedOpen", needOpenLogin);
				if (needOpenLogin)
					payResult.put("income_way", "3k");
				else
					payResult.put("income_way", getSdkVersion());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only a zero result code sends the order to the listener; any other code only reports
			// the failure state.
			if (resultCode == 0) {
				handler.sendEmptyMessage(9000);
				listener.notifyOrder(payResult);
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * Set only in createPayInfo; payCallback divides by it.
	 */
	private int rate;

}
