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
    private FloatViewMangaer floatButton = null; //悬浮按钮
    private boolean floatShown;
    private String accountId;
    private String appId;


    @Override
    public void init2(Activity activity1, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        this.activity = activity1;
        this.callback = callback;
        appId = sdkInitInfo.getMetaDataUtil().getAppId(activity1);
        LogUtil.logDebug("appId = " + appId);
        DWNetPlatform.getInstance().init(activity1, new DWCallback() {
            @Override
            public void onResult(int i, String message) {
                if (i == 1) {
                    callback.onSwitchResult("初始化成功", 0);
                } else {
                    callback.onSwitchResult("初始化失败,获取参数失败", -1);
                }
            }
        });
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
            public void onResult(int i, String s) {
                if (i == 5) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        accountId = jsonObject.getString("account_id");
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("account_id", accountId);
                        jsonObject1.put("app_id", appId);
                        jsonObject1.put("token", jsonObject.getString("token"));
                        callback.sendRequest(accountId, accountId, jsonObject1, null, null);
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
        order.setMoney(sdkChargeInfo.getAmount() / 100);
        order.setCpInfo(sdkChargeInfo.getCallBackInfo());
        LogUtil.logDebug("充值");
        DWNetPlatform.getInstance().pay(this.activity, order, new DWCallback() {
            @Override
            public void onResult(int i, String s) {

            }
        });

    }

    @Override
    public boolean isSupported(Activity activity1) {
        this.activity = activity1;
        return false;
    }

    @Override
    public void switchAccount2(Activity activity1, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity1;
        login2(activity1, sdkLoginInfo);
    }

    @Override
    public boolean hasExitDialog(Activity activity1) {
        this.activity = activity1;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity1, boolean b) {
        this.activity = activity1;
    }

    @Override
    public void exit2(Activity activity1) {
        this.activity = activity1;
        floatButton.removeFloatButton();
    }

    @Override
    public void submitExtendData(Activity activity1, SdkExtendData sdkExtendData) {
        this.activity = activity1;
    }

    @Override
    public void submitRoleInfo3(Activity activity1, SdkExtendData sdkExtendData) {
        this.activity = activity1;
    }

    @Override
    public void submitLevelUp(Activity activity1, SdkExtendData sdkExtendData) {
        this.activity = activity1;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity1) {
        this.activity = activity1;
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
        return false;
    }
}
