/*
 * Adapts the BSGameSDK library to the ChannelSdk interface. init2 reads the app id and key from
 * metadata and the notify URL from constants, starts the SDK with a fixed partner value, and
 * records the device IP. Login, account switch and payment each give the library a listener that
 * turns its integer status codes into calls on the PayChannelSdk callback that init2 saved. init2
 * therefore has to run first, because the listeners and buildPayData read the callback, app id,
 * key, notify URL and client IP that it fills.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.SystemInfoUtil;

import com.shunwang.bluestack.open.BSCallbackListener;
import com.shunwang.bluestack.open.BSEnvironment;
import com.shunwang.bluestack.open.BSGameSDK;
import com.shunwang.bluestack.open.BSOrientation;
import com.shunwang.bluestack.open.LoginResult;
import com.shunwang.bluestack.open.PayData;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueStacksSdkAdapter implements ChannelSdk {

    private MetaDataUtil metaDataUtil;
    private String appId;
    private String appKey;
    private String callbackUrl;
    /**
     * Fixed partner value, passed both to initSdk and into every PayData built for a payment.
     */
    private String partner = "298";
    /**
     * Set by init2 to the host IP, or to the loopback address when none is found, and sent with
     * each payment.
     */
    private String clientIp;

    /**
     * Receives every result reported by this adapter and is only set in init2, so init2 must run
     * before any call that reports through it.
     */
    private PayChannelSdk callback;
    /**
     * Most entry points overwrite this with their argument. buildPayData reads it to get the game
     * name.
     */
    private Activity activity;

    @Override
    public String getSdkVersion() {
        return "bluestacks";
    }

    @Override
    public String getSdkName() {
        return "1.1";
    }

    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        metaDataUtil = info.getMetaDataUtil();
        this.appKey = metaDataUtil.getAppKey(activity);
        LogUtil.logDebug("get appkey, empty = " + TextUtils.isEmpty(appKey));
        appId = metaDataUtil.getStringAppId(activity);
        LogUtil.logDebug("get string appid = " + appId);
        // A blank string id falls back to the integer id, which concatenation turns into text, so
        // appId is never null after this block.
        if (TextUtils.isEmpty(appId)) {
            appId = "" + metaDataUtil.getIntAppId(activity);
            LogUtil.logDebug("get int appid = " + appId);
        }

        // Read once here. buildPayData copies it into every order as the callback URL.
        callbackUrl = info.getConstants().bluestacksNotifyUrl;

        // Starts the SDK in sensor orientation against the online environment. The outcome comes
        // back through the listener, not as a return value.
        BSGameSDK.getInstance().initSdk(activity, appId, partner,
                BSOrientation.SENSOR, new BSCallbackListener<String>() {

                    @Override
                    public void callback(int status, Object msg) {
                        handleInitResult(status, (String) msg);
                    }
                    public void handleInitResult(int code, String msg){
                        LogUtil.logDebug("BSGameSDK init callBack code = " + code + " , msg ="+msg);
                        // Only 0 and -1 are reported to the host. Any other status is logged only,
                        // and the host gets no init notification for it.
                        switch (code) {
                            case 0:
                                callback.notifyInit("SDK初始化成功",0);
                                break;
                            case -1:
                                callback.notifyInit("SDK初始化失败",-1);
                                break;
                        }
                    }
                }, BSEnvironment.ONLINE);


        // Runs right after initSdk is called, whatever the init result turns out to be.
        clientIp = SystemInfoUtil.getHostIp(activity);
        if (TextUtils.isEmpty(clientIp)) {
            clientIp = "127.0.0.1";
        } else {
            LogUtil.logDebug("Host IP Address = " + clientIp);
        }
    }

    @Override
    public boolean isInitialized() {
        return false;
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
    public void setDebugMode(Activity activity, boolean debugModeEnabled) {
        this.activity = activity;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        BSGameSDK.getInstance().login(activity,
                new BSCallbackListener<LoginResult>() {

                    @Override
                    public void callback(int status, Object msg) {
                        handleLoginResult(status, (LoginResult) msg);
                    }
                    public void handleLoginResult(int code,LoginResult result){
                        LogUtil.logDebug("BSGameSDK login callBack code = " + code);
                        switch (code) {
                            // On success the guid becomes the first sendRequest argument and also
                            // goes into the JSON body with the access token. The second argument
                            // is an empty string.
                            case 0:
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("bs_guid",result.getGuid() );
                                    object.put("bs_token",result.getAccessToken());
                                    callback.sendRequest(result.getGuid(),"", object, null, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // -10 is the only failure passed to the host. Other non-zero codes end
                            // the login without any notification.
                            case -10:
                                callback.notifyResult(-1);
                                break;
                        }
                    }
                });
    }

    @Override
    public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
        this.activity = activity;
        // A new login starts only after the logout listener reports 0, reusing the same activity
        // and info. On other codes no login starts and the host is not notified.
        BSGameSDK.getInstance().logout(activity, new BSCallbackListener<String>() {
            @Override
            public void callback(int status, Object msg) {
                handleLogoutResult(status, (String) msg);
            }
            public void handleLogoutResult(int code, String msg){
                LogUtil.logDebug("BSGameSDK logout callBack code = " + code + " , msg ="+msg);
                switch (code) {
                    case 0:
                        login2(activity, info);
                        break;
                }
            }
        });
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        // activity is set on the line above before buildPayData runs, because buildPayData reads
        // that field for the game name.
        PayData payData = buildPayData(chargeInfo);
        BSGameSDK.getInstance().pay(activity, payData, new BSCallbackListener<String>() {

            @Override
            public void callback(int status, Object msg) {
                handlePayResult(status, (String) msg);
            }
            public void handlePayResult(int code,String msg){
                LogUtil.logDebug("BSGameSDK charge callBack code = " + code + " , msg = "+msg);
                // Success maps to 0, while -1, -20 and -10 all map to -1. Any other code sends no
                // state.
                switch (code) {
                    case 0:
                        callback.notifyState(0);
                        break;
                    case -1:
                        callback.notifyState(-1);
                        break;
                    case -20:
                        callback.notifyState(-1);
                        break;
                    case -10:
                        callback.notifyState(-1);
                        break;
                }
            }

        });
    }

    /**
     * Builds the order from state set in init2 plus the charge info. appId, callbackUrl, clientIp
     * and appKey are still null if init2 has not run.
     */
    private PayData buildPayData(SdkChargeInfo chargeInfo) {
        PayData payData = new PayData();
        payData.setCp_api_identifier(appId);
        payData.setCallback_url(callbackUrl);
        payData.setCp_client_ip(clientIp);
        LogUtil.logDebug("setBlueStacksPayDatas"+chargeInfo.getOrderId());
        payData.setCp_order_no(chargeInfo.getOrderId());
        // Extra joins the app id and order id with a double bar. For example, appId "10" and order
        // "A1" give "10||A1".
        payData.setExtra(appId + "||" + chargeInfo.getOrderId());
        payData.setFrost_type("2");
        payData.setGame_name(SystemInfoUtil.getAppName(activity));
        payData.setGoods_name(chargeInfo.getProductName());
        payData.setGoods_nums("1");
        // The amount is divided by 100.0f, so 650 becomes the string "6.5" and 600 becomes "6.0".
        // Price and total are equal because the quantity is fixed at 1.
        payData.setGoods_price(String.valueOf(chargeInfo.getAmount() / 100.0f));
        payData.setOrder_money(String.valueOf(chargeInfo.getAmount() / 100.0f));
        LogUtil.logDebug("order_money" + payData.getOrder_money());
        payData.setPartner(partner);
        payData.setRole_name(chargeInfo.getRoleName());
        // Timestamp in milliseconds since the epoch.
        payData.setCp_timestamp(System.currentTimeMillis() + "");
        // The signature field carries the app key read in init2.
        payData.setCp_signature(appKey);
        return payData;
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData data) {
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
    }
}
