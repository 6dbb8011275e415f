/*
 * Connects the common channel interface to the DWNetPlatform SDK. init2 must run first: it stores
 * the callback and app id, starts SDK initialization (whose result goes to onSwitchResult) and
 * creates the floating button that login2 shows and exit2 removes. A successful login is turned
 * into account_id, app_id and token and posted through callback.sendRequest. Payments build an
 * Order and hand it to the SDK without relaying any result, and most other methods only record the
 * current activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;

import com.duwan.sdk.DWNetPlatform;
import com.duwan.sdk.Order;
import com.duwan.sdk.callback.DWCallback;
import com.duwan.sdk.floatmanage.FloatViewMangaer;

import org.json.JSONException;
import org.json.JSONObject;

public class DwChannel implements ChannelSdk {

    private Activity activity;
    PayChannelSdk callback;
    /**
     * Created in init2; exit2 and login2 use it without a null check, so calling them before init2
     * throws NullPointerException.
     */
    private FloatViewMangaer floatButton = null; //悬浮按钮
    /**
     * Makes the first successful login the only one that shows the button. The flag is never
     * cleared, so once exit2 removes the button, later logins do not show it again.
     */
    private boolean floatShown;
    /**
     * Holds the id from the latest successful login and is sent as both user identifiers to
     * sendRequest.
     */
    private String accountId;
    private String appId;


    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        // Read before SDK init so that later login requests can include it.
        appId = sdkInitInfo.getMetaDataUtil().getAppId(activity);
        LogUtil.logDebug("appId = " + appId);
        DWNetPlatform.getInstance().init(activity, new DWCallback() {
            @Override
            public void onResult(int code, String message) {
                // Only result code 1 counts as success; any other code is reported with -1.
                if (code == 1) {
                    callback.onSwitchResult("初始化成功", 0);
                } else {
                    callback.onSwitchResult("初始化失败,获取参数失败", -1);
                }
            }
        });
        // Debug is switched off here whatever is later passed to setDebugMode, which ignores its
        // flag.
        DWNetPlatform.getInstance().setDebug(false);
        floatButton = new FloatViewMangaer(activity);
        floatButton.createFloatButton();
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        LogUtil.logDebug("登陆开始--");
        DWNetPlatform.getInstance().login(activity, new DWCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Code 5 carries a JSON message with account_id and token; any other code leads to
                // notifyResult(-1).
                if (code == 5) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        accountId = jsonObject.getString("account_id");
                        JSONObject loginParams = new JSONObject();
                        loginParams.put("account_id", accountId);
                        loginParams.put("app_id", appId);
                        loginParams.put("token", jsonObject.getString("token"));
                        // Example: msg {"account_id":"42","token":"t"} sends "42" as both ids,
                        // with a body of account_id "42", the stored app_id and token "t". A
                        // missing key throws before sendRequest, but the float button below is
                        // still shown.
                        callback.sendRequest(accountId, accountId, loginParams, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!floatShown) {
                        floatShown = true;
                        floatButton.showFloatButton(0, 50);
                    }
                } else {
                    callback.notifyResult(-1);
                }

            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        this.activity = activity;
        Order order = new Order();
        order.setTitle(sdkChargeInfo.getProductName());
        order.setCpOrderId(sdkChargeInfo.getOrderId());
        // The charge amount is divided by 100 before it is set as the order money.
        order.setMoney(sdkChargeInfo.getAmount() / 100);
        order.setCpInfo(sdkChargeInfo.getCallBackInfo());
        LogUtil.logDebug("充值");
        // The pay result is ignored, and nothing is reported back to callback.
        DWNetPlatform.getInstance().pay(this.activity, order, new DWCallback() {
            @Override
            public void onResult(int code, String msg) {

            }
        });

    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // Switching reruns login2 unchanged, so a successful switch also replaces accountId.
        login2(activity, sdkLoginInfo);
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
        // Removes the float button created in init2.
        floatButton.removeFloatButton();
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
        this.activity = activity;
        // No order is prepared on the server, so startPay uses the order id that sdkChargeInfo
        // already holds.
        return null;
    }

    @Override
    public String getSdkName() {
        return "3.6.0";
    }

    @Override
    public String getSdkVersion() {
        return "dw";
    }

    @Override
    public boolean isInitialized() {
        // Reports not initialized on every call, even after init2.
        return false;
    }
}
