/*
 * Connects the bilibili game SDK as a channel. init2 reads five metadata values (game id, dc key,
 * merchant id, server id, server name), initializes BSGameSdk, and reports the outcome through
 * onSwitchResult. A successful login2 starts DataCollect for the uid and forwards merchant,
 * server, game and access-token fields through callback.sendRequest. Payment takes two steps:
 * createPayInfo requests an order through callback.buildPayResult and keeps ext.verify_sign from
 * the reply, then startPay uses that sign and refuses to run unless submitExtendData has set
 * zoneEntered. Both exit listeners end in callback.onLogoutResult. Most other lifecycle hooks only
 * record the activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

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

import com.android.data.sdk.domain.model.DataParamsModel;
import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.bsgamesdk.android.dc.DataCollect;

import org.json.JSONException;
import org.json.JSONObject;

/**
* bilibili渠道接入
*/
public class BilibiliSdk implements ChannelSdk, ActivityChannelSdk {

    //sdk应用id
    private String gameId;
    /**
     * Passed both to BSGameSdk.initialize and to DataCollect.dCInit at login.
     */
    private String dcKey;
    /**
     * Set true by submitExtendData and never reset here. startPay refuses to pay while it is
     * false.
     */
    private boolean zoneEntered;
    private String merchantId;
    private String serverId;
    private String serverName;
    /**
     * Set only by a successful login. startPay parses it as a long, so it must be numeric.
     */
    private String uid;
    private String username;
    private Activity activity;
    protected PayChannelSdk callback;
    /**
     * Always false here, and setDebugMode does not change it. It is only read by initialize.
     */
    private boolean debugMode = false;
    /**
     * Cleared at the start of every createPayInfo and filled from the order reply. startPay
     * refuses to pay while it is null, so each payment needs a fresh order.
     */
    private String verifySign;
    /**
     * Sent both in the order request and in the pay call.
     */
    private String notifyUrl;
    private BSGameSdk gameSdk;
    private MetaDataUtil metaDataUtil;

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, final PayChannelSdk channelCallback) {
        this.activity = activity;
        notifyUrl = initInfo.getConstants().bilibiliNotifyUrl;
        callback = channelCallback;
        metaDataUtil = initInfo.getMetaDataUtil();
        // The metadata array is read by position: index 0 is the game id, 1 the dc key, 2 the
        // merchant id, 3 the server id and 4 the server name.
        String[] bilibiliParams = metaDataUtil.getBilibiliParams(activity);
        gameId = bilibiliParams[0];
        dcKey = bilibiliParams[1];
        merchantId = bilibiliParams[2];
        serverId = bilibiliParams[3];
        serverName = bilibiliParams[4];

        BSGameSdk.initialize(debugMode, activity, merchantId, gameId, serverId, dcKey,
                new InitCallbackListener() {

                    @Override
                    public void onSuccess() {
                        // SDK初始化成功回调
                        LogUtil.logDebug("onSuccess: 初始化成功!");
                        // Success is reported with code 0. The failure branch below reports -1
                        // through the same method.
                        channelCallback.onSwitchResult("初始化成功",0);
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.logDebug("onFailed: 初始化失败!");
                        // SDK初始化失败回调
                        channelCallback.onSwitchResult("初始化失败",-1);
                    }

                }, exitListener);
        // Every later call goes through gameSdk, so init2 must run before login, pay, role or exit
        // calls.
        gameSdk = BSGameSdk.getInstance();

        //设置账号退出等监听事件
        gameSdk.setAccountListener(new AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                // 账号被登出监听
                LogUtil.logDebug("onAccountInvalid: 账号已登出！");
            }
        });
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        gameSdk.login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                // 登录成功回调，返回用户信息
                uid = data.getString("uid");
                username = data.getString("username");
                String accessKey = data.getString("access_token");
                String expireTimes = data.getString("expire_times");
                String refreshToken = data.getString("refresh_token");
                String nickname = data.getString("nickname");

                LogUtil.logDebug("uid: " + uid + " nickname: " + nickname +
                        " expire_times: " + expireTimes);

                // DataCollect is started anew on each successful login, with the fresh uid.
                DataParamsModel dataParamsModel = new DataParamsModel();
                dataParamsModel.setMerchant_id(merchantId);
                dataParamsModel.setApp_id(gameId);
                dataParamsModel.setServer_id(serverId);
                dataParamsModel.setUid(uid);
                DataCollect.getInstance().dCInit(BilibiliSdk.this.activity, dataParamsModel, dcKey,
                        new com.bsgamesdk.android.dc.ExitCallbackListener() {
                            @Override
                            public void onExit() {
                                callback.onLogoutResult("退出游戏", 0);
                            }
                        });
                LogUtil.logDebug("DataCollect.getInstance().dCInit(mActivity, dataParamsModel)");
                JSONObject loginParams = new JSONObject();
                try {
                    loginParams.put("merchant_id",merchantId);
                    loginParams.put("server_id",serverId);
                    loginParams.put("server_name",serverName);
                    loginParams.put("access_key",accessKey);
                    loginParams.put("game_id",gameId);
                    // The timestamp is in milliseconds since the epoch.
                    loginParams.put("timestamp",System.currentTimeMillis());
                    loginParams.put("uid",uid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.sendRequest(uid, "", loginParams, null, null);
            }

            // Failure and error both report -1 to the pay callback, so callers cannot tell them
            // apart.
            @Override
            public void onFailed(BSGameSdkError error) {
                LogUtil.logDebug("onFailed ErrorCode : " + error.getErrorCode() + " , ErrorMessage : " + error.getErrorMessage());
                callback.notifyResult(-1);
            }

            @Override
            public void onError(BSGameSdkError error) {
                LogUtil.logDebug("onError ErrorCode : " + error.getErrorCode() + " , ErrorMessage : " + error.getErrorMessage());
                callback.notifyResult(-1);
            }
        });
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData data) {
        this.activity = activity;
        String rolename= data.getRoleName();
        String roleId = data.getRoleId();
        gameSdk.createRole(rolename,roleId);

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        // Checks run in order: a missing sign, then a zero charge amount, then zoneEntered. Each
        // one shows a toast and stops.
        if (verifySign == null) {
            Toast.makeText(activity, "获取充值信息失败：verify_sign为null", Toast.LENGTH_SHORT).show();
            return;
        }

        if (chargeInfo.getChargeMount() == 0) {
            Toast.makeText(activity, "参数错误：ChargeMount为0", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity = activity;
        // A null or non-numeric uid, for example before login, throws NumberFormatException here.
        long user_id = Long.parseLong(uid);
        // The amount is passed unchanged as total_fee, and the charge amount is passed as
        // game_money.
        int total_fee = chargeInfo.getAmount();
        int game_money = chargeInfo.getChargeMount();
        String uname = username;
        String role = chargeInfo.getRoleName();
        String serverId = this.serverId;
        String out_trade_no = chargeInfo.getOrderId();
        String subject = chargeInfo.getProductName();
        String body = SdkUtils.getChargeDescription(chargeInfo);
        String extension_info = chargeInfo.getCallBackInfo();
        String notify_url = notifyUrl;
        String order_sign = verifySign;

        LogUtil.logDebug("uid = " + user_id + "，total_fee = " + total_fee + "，game_money = " + game_money +
                "，username = " + username + "，role = " + role + "，serverId = " + serverId + "，out_trade_no = " + out_trade_no +
                "，subject = " + subject + "，body = " + body + "，extension_info = " + extension_info + "，notify_url = " +
                notify_url + "，order_sign = " + order_sign);

        if (zoneEntered) {
            gameSdk.pay(user_id, uname, role, serverId, total_fee, game_money, out_trade_no,
                    subject, body, extension_info, notify_url, order_sign, new OrderCallbackListener() {
                        // Pay results are only logged. Nothing is forwarded to the pay callback
                        // from here.
                        @Override
                        public void onSuccess(String s, String s1) {
                            LogUtil.logDebug("支付成功！");
                        }

                        @Override
                        public void onFailed(String s, BSGameSdkError bsGameSdkError) {
                            LogUtil.logDebug("支付失败，错误码：" + bsGameSdkError.getErrorCode() + "，错误信息：" + bsGameSdkError.getErrorMessage());
                        }

                        @Override
                        public void onError(String s, BSGameSdkError bsGameSdkError) {
                            LogUtil.logDebug("支付出错，错误码：" + bsGameSdkError.getErrorCode() + "，错误信息：" + bsGameSdkError.getErrorMessage());
                        }

                    });
        } else {
            Toast.makeText(activity, "请先登录角色！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the SDK's exit flow and always returns true. The outcome arrives later through
     * exitListener.
     */
    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        gameSdk.exit(exitListener);
        return true;
    }

    /**
     * Stops DataCollect before logging out. On a successful logout it clears the stored user id
     * and runs login2 again with the same arguments. Failure and error are only logged.
     */
    @Override
    public void switchAccount2(final Activity activity, final SdkLoginInfo loginInfo) {
        this.activity = activity;
        DataCollect.getInstance().stop(activity);

        gameSdk.logout(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // 登出成功回调

                LogUtil.logDebug("退出提示：" + bundle.getString("tips"));
                CommonBackLoginInfo.getInstance().userId = "";
                login2(activity, loginInfo);
            }

            @Override
            public void onFailed(BSGameSdkError bsGameSdkError) {
                // 登出失败回调
                LogUtil.logDebug("onFailed: 退出失败！");
            }

            @Override
            public void onError(BSGameSdkError bsGameSdkError) {
                // 登出错误回调
                LogUtil.logDebug("onFailed: 退出错误！");
            }

        });
    }

    /**
     * Always false, whatever the activity.
     */
    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean mode) {
        this.activity = activity;

    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        DataCollect.getInstance().appDestroy(activity);
    }

    //退出游戏回调
    ExitCallbackListener exitListener = new ExitCallbackListener() {
        @Override
        public void onExit() {
            callback.onLogoutResult("退出游戏", 0);
        }
    };

    /**
     * Sets zoneEntered, which unlocks startPay. Server id and name come from metadata, and only
     * the role id and name come from extendData.
     */
    @Override
    public void submitExtendData(Activity activity, final SdkExtendData extendData) {
        this.activity = activity;
        zoneEntered = true;
        String roleId = extendData.getRoleId();
        // 接口调用 登记用户角色信息
        String roleName = extendData.getRoleName();
        gameSdk.notifyZone(serverId, serverName, roleId, roleName);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        ResultInfo resultInfo = null;
        // Cleared first, so a failed or signless reply leaves startPay refusing to pay.
        verifySign = null;
        try {
            JSONObject sdkPrivate = new JSONObject();
            // The private fields sent with the order request are the game currency amount, the
            // money amount and the notify URL.
            sdkPrivate.put("game_money", chargeInfo.getChargeMount());
            sdkPrivate.put("money", chargeInfo.getAmount());
            sdkPrivate.put("notify_url", notifyUrl);

            resultInfo = callback.buildPayResult(sdkPrivate, chargeInfo); //下单请求
            if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                JSONObject make_order_object = new JSONObject(resultInfo.data);
                LogUtil.logDebug("make_order_object = " + make_order_object.toString());

                // A reply without "ext" marks the charge failed. An "ext" without "verify_sign"
                // leaves the state unchanged but keeps verifySign null. A JSONException still
                // returns the reply.
                if (make_order_object.has("ext")) {
                    JSONObject extObject = make_order_object.getJSONObject("ext");
                    if (extObject.has("verify_sign")) {
                        verifySign = extObject.getString("verify_sign");
                        LogUtil.logDebug("verify_sign = " + verifySign);
                    }
                } else {
                    chargeInfo.setState(false);
                }
            } else {
                LogUtil.logDebug("resultInfo为空");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * Returns the fixed string "2.7.0".
     */
    @Override
    public String getSdkName() {
        return "2.7.0";
    }

    @Override
    public String getSdkVersion() {
        return "bilibili";
    }

    /**
     * Always true, even before init2 has run or while initialization is still reporting its
     * result.
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;

    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        DataCollect.getInstance().appOnline(activity);

    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        DataCollect.getInstance().appOffline(activity);

    }

    @Override
    public void onActivityResult2(Activity activity,
                                 int requestCode, int resultCode, Intent data) {
        this.activity = activity;

    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;

    }
}
