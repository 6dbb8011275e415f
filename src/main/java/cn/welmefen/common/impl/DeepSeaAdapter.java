/*
 * Bridges the common channel interfaces to the DeepSea SDK entry object. init2 fetches the
 * SDKEntry singleton and stores the Activity, pay listener and metadata helper that later calls
 * depend on, so init2 must run before login, pay or any lifecycle forwarding. Login results become
 * a uid plus a token JSON handed to the listener's sendRequest, and payments are flattened into a
 * string map for SDKEntry.pay. Init, login and pay outcomes reach the caller only as numeric codes
 * through the PayChannelSdk callbacks. The three role submissions share one upload helper and
 * differ only in the type code they pass.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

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
import cn.welmefen.common.util.SdkUtils;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepSeaAdapter implements ChannelSdk, ActivityChannelSdk {
    /**
     * Many entry points overwrite this with the Activity they receive; init2 passes it to initSdk.
     */
    protected Activity activity;
    /**
     * Null until init2 runs, and each SDK call in this class dereferences it, so calling them
     * before init2 throws NullPointerException.
     */
    SDKEntry sdkEntry;
    /**
     * Set only in init2 and used for every reported outcome: notifyInit 0 or 1, notifyResult -1
     * for a failed login, notifyState 0 or -2 for a payment.
     */
    protected PayChannelSdk listener;
    protected MetaDataUtil metaDataUtil;


    @Override
    public void init2(final Activity activity, SdkInitInfo sdkInitInfo, final PayChannelSdk
            payChannel) {
        this.activity = activity;
        listener = payChannel;
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        sdkEntry = SDKEntry.getSdkInstance();
        // Success reports 0, while both the failed and the error callbacks report 1, so the caller
        // cannot tell those two apart.
        sdkEntry.initSdk(this.activity,true,new InitCallback() {
            @Override
            public void onInitSuccess(int code, String msg) {
                payChannel.notifyInit("初始化成功",0);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                payChannel.notifyInit("初始化失败",1);
            }

            @Override
            public void onInitError(String msg) {
                payChannel.notifyInit("初始化失败",1);
            }
        },false);
        // Issued as soon as initSdk returns, not from inside the init callback.
        sdkEntry.sdkOnCreate(activity);
        sdkEntry.setSDKLogoutListener(activity, new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                
            }

            @Override
            public void onLogoutFailed() {
                
            }
        });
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
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        // Relies on init2 having set sdkEntry and listener; the activity argument goes to the SDK
        // but is not stored.
        sdkEntry.login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(int code, LoginResult loginResult) {
                // Only code 0 counts as success even inside onLoginSuccess; any other code is
                // reported the same way as a failure, with notifyResult(-1).
                if (code == 0) {
                    String uid = loginResult.getUid();
                    String tokenId = loginResult.getToken();
                    // The token travels under the key tokenid; if put threw, the request would
                    // still be sent with an empty object.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("tokenid", tokenId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The uid goes first and an empty string second, with both trailing arguments
                    // null.
                    listener.sendRequest(uid, "", jsonObject, null, null);
                }else{
                    listener.notifyResult(-1);
                }

            }

            @Override
            public void onLoginFailed(int code, String msg) {
                listener.notifyResult(-1);
            }

            @Override
            public void onLoginError(String msg) {
                listener.notifyResult(-1);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        // The SDK map is String to String, so every value, including the amount, is stored as
        // text.
        HashMap<String,String> paras = new HashMap<String,String>();
        // Both uname and uid hold whatever userId the CommonBackLoginInfo singleton has at this
        // moment, which may be null.
        paras.put("uname", getUserId());
        paras.put("uid", getUserId());
        paras.put("role_id", sdkChargeInfo.getRoleId());
        paras.put("role_name", sdkChargeInfo.getRoleName());
        paras.put("role_level", sdkChargeInfo.getRoleLevel());
        paras.put("server_id", sdkChargeInfo.getServerId());
        paras.put("server_name", sdkChargeInfo.getServerName());
        paras.put("game_no", sdkChargeInfo.getOrderId());
        // The amount is sent unscaled as its decimal string: an amount of 600 becomes "600".
        paras.put("pay_money", ""+sdkChargeInfo.getAmount());
        paras.put("order_desc", SdkUtils.getChargeDescription(sdkChargeInfo));
        // order_name and product_name both carry the product name.
        paras.put("order_name", sdkChargeInfo.getProductName());
        paras.put("product_name", sdkChargeInfo.getProductName());
        paras.put("ext", sdkChargeInfo.getCallBackInfo());
        sdkEntry.pay(paras, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                // Success maps to state 0; the failed and error callbacks log their details and
                // both map to -2.
                listener.notifyState(0);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                LogUtil.logDebug("onPayFailed : code = "+code + " msg = " + msg);
                listener.notifyState(-2);
            }

            @Override
            public void onPayError(String msg) {
                LogUtil.logDebug("onPayError : msg = "+ msg);
                listener.notifyState(-2);
            }
        },activity);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity= activity;
        login2(activity, loginInfo);
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        // submitExtendData, submitRoleInfo3 and submitLevelUp differ only in the type code given
        // here: 102, 101 and 103 respectively.
        uploadUserInfo(activity, extendData, 102);
    }

    private void uploadUserInfo(Activity activity, SdkExtendData extendData, int type) {
        this.activity = activity;
        // Arguments are positional: type, activity, then role id, name and level, server id and
        // name, currency, VIP level and role creation time, all read from extendData.
        sdkEntry.uploadUserInfo(type,activity,extendData.getRoleId(),extendData.getRoleName(),extendData.getRoleLevel(),extendData.getServceId(),extendData.getServceName(),extendData.getUserMoney(),extendData.getVipLevel(), extendData.getRoleCTime());
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        uploadUserInfo(activity, extendData, 101);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        uploadUserInfo(activity, extendData, 103);
    }

    @Override
    public void setDebugMode(Activity activity, boolean isDebug) {
        this.activity = activity;
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity currentActivity) {
        this.activity = currentActivity;
        return null;
    }

    @Override
    public String getSdkName() {
        return "1.5.6";
    }

    @Override
    public String getSdkVersion() {
        return "921game";
    }


    @Override
    public boolean isInitialized() {
        return false;
    }


    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnStart(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnRestart(activity);

    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnResume(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        sdkEntry.sdkOnStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent intent) {
        this.activity = activity;
        // The SDK receives the request code, result code and intent, but not the activity.
        sdkEntry.handleResult(requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

        this.activity = activity;
        sdkEntry.sdkOnNewIntent(activity,intent);
    }

    /**
     * Reads the singleton on every call instead of caching, so startPay picks up the current user
     * id.
     */
    public String getUserId(){
        return CommonBackLoginInfo.getInstance().userId;
    }

}
