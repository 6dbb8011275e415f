/*
 * Connects the host's channel interface to Lenovo's static LenovoGameApi calls. init2 starts the
 * SDK with the app id from metadata and reports success at once, and login2 runs auto login and
 * forwards the returned token. startPay builds a GamePayRequest and maps the pay result codes, and
 * isSupported runs the quit flow. Results go to the PayChannelSdk stored in init2, which the
 * login, pay and quit listeners read when they fire, so init2 must come first.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.ToastUtils;

import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoChannelAdapter implements ChannelSdk {
    /**
     * Latest Activity from the host; startPay and isSupported pass this field, rather than their
     * parameter, to the SDK right after setting it.
     */
    private Activity activity;
    private String notifyUrl;
    /**
     * Set in init2 and read for the app id and app key in login2 and startPay, so those throw
     * NullPointerException if called first.
     */
    private MetaDataUtil metaDataUtil;
    protected PayChannelSdk callback;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            callback.onLogoutResult("退出游戏", 0);
        }
    };
    @Override
    public void init2(final Activity context, SdkInitInfo info, PayChannelSdk payCallback) {
        this.activity = context;
        this.callback = payCallback;

        notifyUrl = info.getConstants().lenovoNotifyUrl;
        metaDataUtil = info.getMetaDataUtil();
        LenovoGameApi.doInit(context,""+metaDataUtil.getLenovoAppId(context));
        // Success is reported synchronously right after doInit returns; no SDK result is checked.
        payCallback.onSwitchResult("初始化成功", 0);
    }



    @Override
    public void login2(final Activity context, SdkLoginInfo info) {
        this.activity = context;

        // On success the sust result string and the app id as realm are sent on to the host; on
        // failure notifyResult(-1) is called.
        LenovoGameApi.doAutoLogin(context, new IAuthResult() {
            @Override
            public void onFinished(boolean isSuccess, String jsonSustResult) {
                if (isSuccess) {
                    JSONObject param = new JSONObject();
                    try {
                        param.put("lpsust",jsonSustResult);
                        param.put("realm",metaDataUtil.getLenovoAppId(context));
                        // The user id is left empty, so the account is identified only through the
                        // JSON parameters.
                        callback.sendRequest("","",param,null,null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 登录失败
                    callback.notifyResult(-1);
                }
            }
        });

    }

    @Override
    public void startPay(Activity context, SdkChargeInfo info) {
        this.activity = context;

        // Every request field is added inside the try, so any exception while building or
        // launching the request lands in the catch below.
        GamePayRequest gamePayRequest = new GamePayRequest();
        try {
            Log.i("commonsdk", "chargeInfo.getProductId() = " + info.getProductId());
            // Integer.valueOf on the product id runs here in the log line, so a product id that is
            // not numeric throws before any parameter is added. The catch block then shows the
            // parameter error toast and reports the payment as not paid.
            LogUtil.logDebug("Constants.NOTIFY_URL_LENOVO---" + notifyUrl + "   PhoneInfoUtil.getAppidLenovo(context)----" + metaDataUtil.getLenovoAppId(context) + "--"
                            + "Integer.valueOf(chargeInfo.getProductId())--" + Integer.valueOf(info.getProductId())
                            + "---chargeInfo.getOrderId()---" + info.getOrderId() + "--PhoneInfoUtil.getAppkey(context)--***");
            gamePayRequest.addParam("notifyurl", "");
            gamePayRequest.addParam("appid", metaDataUtil.getLenovoAppId(context));
            // 计费ID
            gamePayRequest.addParam("waresid", Integer.valueOf(info.getProductId()));
            // 游戏订单号
            gamePayRequest.addParam("exorderno", info.getOrderId());
            // 价格
            gamePayRequest.addParam("price", info.getAmount());
            gamePayRequest.addParam("cpprivateinfo",
                    "none");
            // The app key comes from metadata, and the result listener below turns the SDK code
            // into a host state.
            LenovoGameApi.doPay(activity, metaDataUtil.getAppKey(activity), gamePayRequest, new IPayResult() {

                @Override
                public void onPayResult(int resultCode, String resultInfo, String jsonSignedData) {
                    // 1001 maps to notifyState(0); 1003 and every other code map to -2 and differ
                    // only in what is logged, so the host cannot tell a cancel from a failure.
                    switch (resultCode) {
                        // 支付成功
                        case 1001:
                            callback.notifyState(0);
                            break;
                        // 用户取消
                        case 1003:
                            callback.notifyState(-2);
                            LogUtil.logDebug("return cancel");
                            break;
                        default:
                            LogUtil.logDebug("支付失败");
                            callback.notifyState(-2);
                            break;
                    }
                }
            });

        } catch (Exception e) {
            // The toast is posted to the UI thread so it can show even when startPay runs on a
            // worker thread; the -2 state is reported on the calling thread without waiting for
            // it.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, "支付参数异常");
                }
            });
            e.printStackTrace();
            callback.notifyState(-2);
        }
    }

    @Override
    public boolean isSupported(Activity context) {
        this.activity = context;
        // Runs Lenovo's quit flow and returns true at once. Success reports onLogoutResult with 0
        // and failure with -1, so the host hears back in both cases, unlike the LD adapter, which
        // reports only code 0.
        LenovoGameApi.doQuit(activity, new IAuthResult() {
            @Override
            public void onFinished(boolean isSuccess, String message) {
                if (isSuccess) {
                    callback.onLogoutResult("退出游戏", 0);
                } else {
                    callback.onLogoutResult("继续游戏", -1);
                }
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity context, SdkLoginInfo info) {
        this.activity = context;

        // Switching simply reruns auto login; no logout call is made first.
        login2(context, info);
    }

    @Override
    public boolean hasExitDialog(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
    }

    @Override
    public void exit2(Activity context) {
        // Nothing in the Lenovo SDK is released here; only the Activity is stored.
        this.activity = context;
    }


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

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity context) {
        this.activity = context;
        // No prebuilt pay info is produced, so callers always get null.
        return null;
    }

    @Override
    public String getSdkName() {
        return "2.6.9";
    }

    @Override
    public String getSdkVersion() {
        return "lenovo";
    }

    @Override
    public boolean isInitialized() {
        // Returns true without tracking whether init2 has run.
        return true;
    }
}
