/*
 * Connects the Jolo SDK to the ChannelSdk interface. init2 needs a game code in manifest metadata;
 * with one, it initializes the SDK, installs the account and pay callbacks defined below, and
 * reports success at once. The account callback stores a JoloUserInfo whose session and user id go
 * into each order, so a login must succeed before startPay, and switchAccount2 clears it. startPay
 * builds an Order, serializes it and signs it with RSA using a private key from metadata, and pay
 * results come back as notifyState codes 0 or -2.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.JoloUserInfo;
import cn.welmefen.common.entry.Order;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.RsaSigner;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.draritro.tools.MathUtils;

import com.jolo.account.Jolo;
import com.jolo.jolopay.JoloPay;
import com.jolo.sdk.JoloSDK;

public class JoloSdkAdapter implements ChannelSdk {

	private Activity activity;
	private JoloUserInfo userInfo;
	/**
	 * Receives every result from this adapter; it is set in init2.
	 */
	PayChannelSdk listener;
    /**
     * Comes from htcNotifyUrl in the constants and is sent as the order's notify URL.
     */
    String notifyUrl;
	private MetaDataUtil metaDataUtil;

	@Override
    public void init2(Activity activity, SdkInitInfo initInfo, final PayChannelSdk channelListener) {
		this.activity = activity;
		this.listener = channelListener;
        this.notifyUrl = initInfo.getConstants().htcNotifyUrl;
		this.metaDataUtil = initInfo.getMetaDataUtil();

		// Without a game code, init fails with -1 and the SDK is never initialized.
		if (TextUtils.isEmpty(metaDataUtil.getJoloGameCode(activity))) {
			channelListener.onInitResult("初始化失败", -1);
		} else {
			JoloSDK.initJoloSDK(activity, metaDataUtil.getJoloGameCode(activity));
			JoloSDK.initCallBack(accountCallback, payCallback);
			// Success is reported right after the callbacks are installed, without waiting for
			// anything from the SDK.
			channelListener.onInitResult("初始化成功", 0);
		}
	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// No login view is opened here; only logoff is called, and any account result arrives
		// through accountCallback, registered in init2.
		JoloSDK.logoff(activity);

	}

	@Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        return null;
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		// The default description is the amount divided by 100.0, times the rate, cast to int,
		// followed by the product name; it is used only when the charge has no description of its
		// own.
		String desc = (int) MathUtils.mul(MathUtils.div(chargeInfo.getAmount(), 100.0), chargeInfo.getRate()) + chargeInfo.getProductName();

		Order order = new Order();
		order.setGameCode(metaDataUtil.getJoloGameCode(activity));
		order.setGameName(SystemInfoUtil.getAppName(activity));
		order.setGameOrderid(chargeInfo.getOrderId());
		order.setNotifyUrl(notifyUrl);
		// The amount is sent unscaled here, unlike in the description.
		order.setAmount("" + chargeInfo.getAmount());
		if (TextUtils.isEmpty(chargeInfo.getDes())) {
			order.setProductDes(desc);
		} else {
			order.setProductDes(chargeInfo.getDes());
		}

		order.setProductName(chargeInfo.getProductName());
		// The product id is "No" followed by the amount as float text; for example, 600 becomes
		// "No600.0".
		order.setProductID("" + "No" + Float.valueOf("" + chargeInfo.getAmount()));
		// userInfo is set by accountCallback and is null before the first login or after
		// switchAccount2.
		order.setSession(userInfo.getSession());
		order.setUsercode(userInfo.getUserId());
		// This exact string is both the pay payload and the text that gets signed, so the two must
		// stay identical.
		String sortedKeyValueString = order.toJsonOrder();
		LogUtil.logDebug("order..****" + sortedKeyValueString);

		JoloSDK.startPay(activity, sortedKeyValueString,
				RsaSigner.signWithRsa(sortedKeyValueString, metaDataUtil.getJoloPrivateKey(activity)));
	}

	@Override
	public boolean isSupported(Activity activity) {
		// Returns false to say no exit dialog is shown.
		this.activity = activity;
		// 出现退出对话框返回true，否则返回false
		return false;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		// Clearing userInfo means the next startPay needs a fresh login.
		userInfo = null;
		JoloSDK.logoff(this.activity);

	}

	@Override
	public void exit2(Activity activity) {
		this.activity = activity;
		JoloSDK.releaseJoloSDK();
	}

	@Override
	public String getSdkName() {
		return "6.16.0016";
	}

	@Override
	public String getSdkVersion() {
		return "jolo";
	}

	@Override
	public void submitExtendData(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData extendData) {
		this.activity = activity;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {
		this.activity = activity;
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	/**
	 * Requires RESULT_OK and non-null data, otherwise it reports -1. userInfo is stored even when
	 * user_id is empty, but the server request is sent only when user_id is present; with an empty
	 * id nothing is reported.
	 */
	private Jolo.onAccountResult accountCallback = new Jolo.onAccountResult() {
		@Override
		public void onAccount(int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String account_name = data.getStringExtra("user_name");
				String account_id = data.getStringExtra("user_id");
				String account_session = data.getStringExtra("user_session");
				String account_sign = data.getStringExtra("game_signature");
				String account = data.getStringExtra("signature_string");
				JoloUserInfo userInfo = new JoloUserInfo();
				userInfo.setUserName(account_name);
				userInfo.setSession(account_session);
				userInfo.setUserId(account_id);
				userInfo.setAccountSign(account_sign);
				userInfo.setAccount(account);
				JoloSdkAdapter.this.userInfo = userInfo;

				LogUtil.logDebug("onAccount account = " + account);
				LogUtil.logDebug("onAccount account_sign = " + account_sign);

				if (!TextUtils.isEmpty(account_id)) {
					// The user name is passed, but no JSON payload.
					listener.sendRequest("" + account_id, account_name, null, null, null);
				}

			} else {
				listener.notifyResult(-1);
			}
		}
	};

	/**
	 * Reports 0 only for RESULT_OK with a non-empty pay_resp_order; every other case reports -2.
	 */
	private JoloPay.onPayResult payCallback = new JoloPay.onPayResult() {
		@Override
		public void onPay(int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String orderId = data.getStringExtra("pay_resp_order");
				String sign = data.getStringExtra("pay_resp_sign");
				if (!TextUtils.isEmpty(orderId)) {
					listener.notifyState(0);
				} else {
					listener.notifyState(-2);
				}

			} else {
				listener.notifyState(-2);
			}
		}
	};

	@Override
	public boolean isInitialized() {
		return false;
	}

}
