/*
 * Adapts the Gfan SDK to the shared channel interfaces by turning SDK login, payment and exit
 * results into calls on the PayChannelSdk callback. initWithCallback starts the SDK and ends the
 * splash, while init2 only stores the activity and callback and reports a result. Every later
 * listener uses the callback stored by init2, so init2 must run before login2, startPay or
 * isSupported. Login results go through onLoginResult, which forwards the user id, name and token
 * to callback.sendRequest.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.callback.CallbackChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.mappn.sdk.Gfan;
import com.mappn.sdk.exit.ExitControl;
import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GfanAdapter implements ChannelSdk, CallbackChannelSdk {

    private Activity activity;
    public String userId = "";
    /**
     * Set only in init2. The login, pay and exit listeners dereference it when the SDK answers,
     * long after the calling method has returned.
     */
    PayChannelSdk callback;

    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        // A null info is reported as code -1 and a non-null one as 0. The callback itself must be
        // non-null, or this line throws a NullPointerException.
        if (info == null) {
            callback.onInitResult("初始化失败,CommonSdkInitInfo为空", -1);
            return;
        }
        callback.onInitResult("初始化成功", 0);
    }


    @Override
    public void login2(final Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        Gfan.login(activity, new LoginControl.Listener() {

            @Override
            public void onComplete(LoginResult loginResult) {
                // Common and Quick logins take the same path and differ only in the log text. Any
                // other login type is reported to the callback as login failure -1.
                switch (loginResult.getLoginType()) {
                    case Common: {
                        LogUtil.logDebug("普通登录，userId=" + loginResult.getUserId()
                                + " userName=" + loginResult.getUserName());
                        onLoginResult(loginResult);
                        break;
                    }
                    case Quick: {
                        LogUtil.logDebug("快速登录，userId=" + loginResult.getUserId()
                                + " userName=" + loginResult.getUserName());
                        onLoginResult(loginResult);
                        break;
                    }
                    default:
                        LogUtil.logDebug("登录失败");
                        callback.notifyResult(-1);
                        break;
                }
            }
        });
    }


    /**
     * Stores the user id in the public userId field and packs the SDK token under "token" for the
     * check made through sendRequest. The last two arguments are always null here. If put throws,
     * sendRequest is skipped and no login result reaches the callback.
     */
    private void onLoginResult(LoginResult loginResult) {
        JSONObject extra = new JSONObject();
        try {
            userId = loginResult.getUserId();
            extra.put("token", loginResult.getToken());
            callback.sendRequest(
                    userId,
                    loginResult.getUserName(),
                    extra, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPay(final Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        // Uses integer division by 10, so an amount of 1005 gives a price of 100 and the remainder
        // is dropped.
        int price = info.getAmount() / 10;
        String productName = info.getProductName();
        String des=info.getDes();
        // A null or empty description falls back to the product name.
        if(TextUtils.isEmpty(des)) {
        	des=productName;
        }
        Gfan.pay(activity, info.getOrderId(), price,
        		productName,des,
        		info.getCallBackInfo(),
                new GfanPay.Listener() {

                    @Override
                    public void onComplete(GfanPayResult payResult) {
                        payResult.getTag();
                        // Only Success maps to state 0. Every other status code is reported as -2.
                        switch (payResult.getStatusCode()) {
                            case Success: {
                            	callback.notifyState(0);
                                break;
                            }
                            default:
                            	callback.notifyState(-2);
                                break;
                        }
                    }
                });
    }

    /**
     * Returns null, because startPay hands the order straight to Gfan.pay with no pre-built pay
     * info.
     */
    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        return null;
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        Gfan.exit(activity, new ExitControl.Listener() {
            public void exit(boolean yes) {
//                yes为true表示退出游戏，其他表示取消退出
                if (yes) {
                    callback.onExitResult("退出游戏成功", 0);
                } else {
                    callback.onExitResult("取消退出游戏", -1);
                }
            }
        });
        return true;
    }


    @Override
    public String getSdkName() {
        return "5.0.0";
    }

    @Override
    public String getSdkVersion() {
        return "gfan";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
    @Override
    public void initWithCallback(Activity activity, final SplashCallback splashCallback) {
        LogUtil.logDebug("机锋初始化,弹出闪屏");
        Gfan.init(activity, new InitControl.Listener() {

            @Override
            public void onComplete() {
                splashCallback.onSplashFinished(null);
            }
        });
    }
    @Override
    public boolean hasExitDialog(Activity activity){
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
    }

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		login2(activity, loginInfo);
	}

    @Override
    public void exit2(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity=activity;
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        this.activity=activity;
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity=activity;
    }
}
