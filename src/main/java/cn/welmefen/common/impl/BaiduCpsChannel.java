/*
 * Wires the Baidu CPS attribution SDK into a channel built on ThreeKAdapter. A worker thread
 * started by init2 waits two seconds, initializes the CPS SDK, fetches promotion rules, registers
 * a receiver for user-switch and pay broadcasts, and only then sets cpsInitialized. A successful
 * login through SdkCenterManger's view stores uid, fills CommonBackLoginInfo and the request
 * extras with app id, app name and tag id, forwards them through callback.sendRequest, and tags
 * the login. createPayInfo builds the order through callback.buildPayResult and tags it. A later
 * pay broadcast tags payment success with that same orderInfo, so success can only be reported for
 * an order already tagged.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.callback.ExtraDataChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.LoginCallBack;

import com.baidu.fy.cps.AccountInfo;
import com.baidu.fy.cps.BDCpsSDK;
import com.baidu.fy.cps.BDCpsSettings;
import com.baidu.fy.cps.ICallback;
import com.baidu.fy.cps.OrderInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度cps渠道接入
 */
public class BaiduCpsChannel extends ThreeKAdapter implements ExtraDataChannelSdk {
    Activity activity;
    PayChannelSdk callback;
    ActionReceiver channelReceiver;
    /**
     * Written by the init worker thread after the receiver is registered, and read by setDebugMode
     * and payAnsweredByChannel. It stays false for at least two seconds after init2.
     */
    boolean cpsInitialized;
    /**
     * Last order built by createOrderTag, reused by reportPaySuccess. It stays null until an order
     * is tagged while uid is non-empty.
     */
    OrderInfo orderInfo;
    /**
     * Login result handler passed to SdkCenterManger. Result code 0 is the only success. Any other
     * code reports -1 to the pay callback without touching uid.
     */
    private LoginCallBack cpsLoginCallBack = new LoginCallBack() {

        @Override
        public void callback(int resultCode, String uid, String timestamp, String sign, String extraData) {
            if (resultCode == 0) {
                // Stores the uid on the adapter so reportLoginTag and createOrderTag, which both
                // skip an empty uid, can use it.
                BaiduCpsChannel.this.uid = uid;
                LogUtil.logDebug("uid ="+BaiduCpsChannel.this.uid);
                JSONObject ext = new JSONObject();
                try {
                    // Concatenating with an empty string turns the app id into a String, whatever
                    // type the metadata helper returns.
                    CommonBackLoginInfo.getInstance().bdcps_AppId = "" + metaDataUtil.getBdCpsAppId(activity);
                    CommonBackLoginInfo.getInstance().bdcps_AppName = SystemInfoUtil.getAppName(activity);
                    CommonBackLoginInfo.getInstance().bdcps_TagId = BDCpsSDK.getTagID(activity);

                    ext.put("uid",uid);
                    ext.put("time",timestamp);
                    ext.put("sign",sign);
                    ext.put("AppId", "" + metaDataUtil.getBdCpsAppId(activity));
                    ext.put("AppName", SystemInfoUtil.getAppName(activity));
                    ext.put("TagId", BDCpsSDK.getTagID(activity));
                    callback.sendRequest(uid, uid, ext, null, null);
                    // Runs after sendRequest and relies on uid, which was assigned above.
                    reportLoginTag();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                callback.notifyResult(-1);
            }
        }
    };
    public BaiduCpsChannel(MetaDataUtil metaDataUtil) {
        super(metaDataUtil);
    }

    /**
     * Returns a map with the single key "ext", whose value is the JSON text of app id, app name
     * and CPS tag id. If a put fails, the map is never created and null is returned.
     */
    @Override
    public HashMap<String, String> getExtraParams(Activity activity, String userId) {
        JSONObject ext = new JSONObject();
        HashMap<String, String> hashMap = null;
        try {
            ext.put("AppId", "" + metaDataUtil.getBdCpsAppId(activity));
            ext.put("AppName", SystemInfoUtil.getAppName(activity));
            ext.put("TagId", BDCpsSDK.getTagID(activity));
            hashMap = new HashMap<>();
            hashMap.put("ext", ext.toString());
        } catch (JSONException e) {
            Log.e("commonsdk",("bdcps put ext JSONException"));
            e.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public JSONObject getExtraJson(Activity activity, String userId) {
        return null;
    }

    /**
     * Returns the fixed channel tag "bdcps".
     */
    @Override
    public String getSdkVersion() {
        return "bdcps";
    }

    @Override
    public void init2(final Activity activity, SdkInitInfo sdkInitInfo, final PayChannelSdk callback) {
        super.init2(activity, sdkInitInfo, callback);
        this.activity = activity;
        this.callback = callback;
        // Setup runs off the caller's thread, so init2 returns at once and every CPS call happens
        // later on this worker.
        new Thread(new Runnable() {
            public void run() {
                // Gives this worker a Looper so code run during setup can create Handlers on it.
                Looper.prepare();
                try {
                    LogUtil.logDebug("bdcps sleep 2s");
                    // An interruption only cuts the delay short. Setup still continues afterwards.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }

                initSdk();
                initCpsPromotion();

                channelReceiver = new ActionReceiver();
                // The two actions registered here are the only ones ActionReceiver distinguishes.
                IntentFilter intentFilter = new IntentFilter("cn.draritro.change.user");
                intentFilter.addAction("cn.draritro.sdk.pay.action");
                // From Android 13, receivers must declare exportability. Not exported means only
                // broadcasts from this app are delivered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(channelReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(channelReceiver, intentFilter);
                }
                cpsInitialized = true;
                // Calling quitSafely before loop makes loop() handle messages that are already due
                // and then return, so the thread finishes instead of blocking forever.
                Looper.myLooper().quitSafely();
                Looper.loop();

            }
        }).start();
    }

    /**
     * App id and app key both come from the app's metadata through metaDataUtil.
     */
    private void initSdk() {
        final BDCpsSettings cpsSettings = new BDCpsSettings();
        cpsSettings.setAppId(metaDataUtil.getBdCpsAppId(activity));
        cpsSettings.setAppKey(metaDataUtil.getBdCpsAppKey(activity));
        BDCpsSDK.initSdk(activity, cpsSettings); // 初始化sdk
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        SdkCenterManger.getInstance().showloginView(activity,cpsLoginCallBack);
    }

    /**
     * Skipped while uid is null or empty, so no login tag is sent before a successful login.
     */
    protected void reportLoginTag() {
        if (!TextUtils.isEmpty(uid)) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setAccountId(uid);// 游戏账号 ID 不能为空
            BDCpsSDK.loginTag(activity, accountInfo);
            LogUtil.logDebug("baidu cps loginTag");
        }
    }


    /**
     * Status 0 is logged as success. Every other status is ignored, and setup carries on either
     * way.
     */
    private void initCpsPromotion() {
        // 拉取 cps 推广规则
        BDCpsSDK.cpsPromotion(activity, new ICallback<Void>() {
            @Override
            public void onCallback(int status, String desc, Void data) {
                switch (status) {
                    case 0: // 请求成功
                        LogUtil.logDebug("baidu cps 初始化成功");
                        break;

                    default:
                        // 拉取失败
                        break;
                }
            }

        });

    }

    /**
     * The mode flag is mapped to CPS lifecycle calls: true calls onResume and false calls onPause.
     * Both are ignored until the init worker has finished.
     */
    @Override
    public void setDebugMode(Activity activity, boolean mode) {
        super.setDebugMode(activity, mode);
        this.activity = activity;
        if (cpsInitialized) {
            if (mode) {
                BDCpsSDK.onResume(activity);
            } else {
                BDCpsSDK.onPause(activity);
            }
        }
    }

    /**
     * The receiver only exists once the init worker has registered it. If exit comes earlier,
     * unregistering is skipped.
     */
    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        if (channelReceiver != null) {
            activity.unregisterReceiver(channelReceiver);
        }
        super.exit2(activity);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        this.activity = activity;
        // Unless the charge is pay-only, the order is bound to the user id that login stored in
        // CommonBackLoginInfo.
        if(!chargeInfo.isOnlyNeedPay()){
            chargeInfo.setUid(CommonBackLoginInfo.getInstance().userId);
        }
        JSONObject ext = new JSONObject();
        try {
            ext.put("AppName",SystemInfoUtil.getAppName(activity));
            ext.put("TagId", BDCpsSDK.getTagID(this.activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The order_id in the response data becomes the charge's order id and marks the charge
        // successful. Unparsable data marks it failed. Empty data leaves the state as it was.
        ResultInfo resultInfo = callback.buildPayResult(ext, chargeInfo);
        if (!TextUtils.isEmpty(resultInfo.data)) {
            try {
                chargeInfo.setOrderId((new JSONObject(resultInfo.data)).getString("order_id"));
                chargeInfo.setState(true);
            } catch (JSONException e) {
                chargeInfo.setState(false);
                e.printStackTrace();
            }
        }
        // Runs whatever the order response was, so the CPS tag uses whatever order id the charge
        // holds at this point.
        createOrderTag(chargeInfo, activity);
        return resultInfo;
    }

    /**
     * The same order id fills both the serial and the IAP id. The amount is an int, so dividing by
     * 100 drops the fraction: for example, 650 becomes 6.
     */
    private OrderInfo buildOrderInfo(SdkChargeInfo chargeInfo) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderSerial(chargeInfo.getOrderId());
        orderInfo.setIapId(chargeInfo.getOrderId());
        orderInfo.setPaymentType(0);
        orderInfo.setAmount(chargeInfo.getAmount() / 100);//cps sdk单位为元
        orderInfo.setVirtualAmount(chargeInfo.getChargeMount());
        return orderInfo;
    }
    /**
     * Skipped while uid is empty. Otherwise it replaces orderInfo, which the next pay-success
     * broadcast reports.
     */
    protected void createOrderTag(SdkChargeInfo chargeInfo, Activity activity) {
        if (!TextUtils.isEmpty(uid)) {
            orderInfo = buildOrderInfo(chargeInfo);
            BDCpsSDK.createOrderTag(activity, uid, orderInfo);
            LogUtil.logDebug("baidu cps createOrder");
        }
    }
    /**
     * Reports whether the background setup, including receiver registration, has finished.
     */
    @Override
    protected boolean payAnsweredByChannel() {
        return cpsInitialized;
    }

    /**
     * Uses the most recent orderInfo and the current uid. It is called only from the pay broadcast
     * branch.
     */
    protected void reportPaySuccess(Activity activity) {
        BDCpsSDK.paySuccessTag(activity, uid, orderInfo);
        LogUtil.logDebug("baidu cps paySuccessTag");
    }

    /**
     * Handles the two actions registered in init2. A user change reports code 0 through
     * onErrorResult. A pay broadcast reads the int extra "result", defaulting to -1: 0 reports
     * completion with code 0 and tags pay success, and any other value reports -1.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.draritro.change.user")) {
                LogUtil.logDebug("baidu.cps.ChangeUserRevice");
                callback.onErrorResult("切换成功",0);
            } else if (intent.getAction().equals("cn.draritro.sdk.pay.action")) {
                LogUtil.logDebug("baidu.cps.PayRevice");
                int result = intent.getIntExtra("result",-1);
                if(callback != null) {
                    if (result == 0){
                        callback.onRoleUpdate("充值完成",0);
                        reportPaySuccess(activity);
                    }else{
                        callback.onRoleUpdate("充值未完成",-1);
                    }
                }
            }
        }
    }


}
