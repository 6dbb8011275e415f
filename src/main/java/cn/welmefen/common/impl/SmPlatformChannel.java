/*
 * Connects the host's ChannelSdk interface to SMPlatformManager, turning each SDK listener event
 * into a PayChannelSdk callback: 0 for success, a negative code otherwise. init2 must run first
 * because it stores the callback that every later listener uses. Payment takes two steps.
 * createPayInfo asks buildPayResult for an order and keeps the returned game_sign in the sign
 * field, and startPay copies that field into the PayInfo it sends. Login success hands the SDK
 * token to callback.sendRequest; the exit flow is started from isSupported.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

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

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMLoginOutListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SmPlatformChannel implements ChannelSdk {
    /**
     * Overwritten by every entry point with the latest activity passed in.
     */
    private Activity activity;
    private String gameKey;
    private MetaDataUtil metaDataUtil;
    private PayChannelSdk callback;
    /**
     * Token from the last successful login; it is only forwarded in the login request.
     */
    private String token;
    /**
     * Set by createPayInfo from ext.game_sign and read by startPay. It is cleared to an empty
     * string only when the reply is null or has empty data; otherwise it keeps its previous value
     * unless a new game_sign arrives.
     */
    private String sign;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, final PayChannelSdk callback) {
        this.activity = activity;
        this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
        this.callback = callback;
        // The game key comes from app metadata, through the MetaDataUtil carried by sdkInitInfo.
        this.gameKey = this.metaDataUtil.getGameKey(activity);
        LogUtil.logDebug(gameKey);
        SMPlatformManager.getInstance().init(activity, gameKey, new SMInitListener() {

            @Override
            public void onSuccess() {
                // Uses the final callback parameter, the same object just stored in the field.
                callback.onInitResult("初始化成功", 0);
                LogUtil.logDebug("x7sdk初始化成功");
            }

            @Override
            public void onFail(String error) {
                callback.onInitResult("初始化失败", -1);
                LogUtil.logDebug("失败原因: " + error);
            }
        });

    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // One listener covers login outcomes and logout. It reads the callback field, so init2
        // must have run.
        SMPlatformManager.getInstance().Login(activity, new SMLoginListener() {
            @Override
            public void onLoginSuccess(SMUserInfo userInfo) {

                token = userInfo.getTokenkey();
                LogUtil.logDebug("onLoginSuccess token : " + token);
                JSONObject extendInfo = new JSONObject();
                try {
                    // The token travels as tokenkey inside extendInfo; the uid and user name are
                    // sent as empty strings.
                    extendInfo.put("tokenkey", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.sendRequest("", "", extendInfo, null, null);
            }

            @Override
            public void onLoginFailed(String reason) {
                // Failure and cancel both report -1, so the caller cannot tell them apart.
                callback.notifyResult(-1);
                LogUtil.logDebug("onLoginFailed" + reason);
            }

            @Override
            public void onLoginCancell(String reason) {
                callback.notifyResult(-1);
                LogUtil.logDebug("onLoginCancell" + reason);
            }

            @Override
            public void onLogoutSuccess() {
                LogUtil.logDebug("onLogoutSuccess");
                // Logout is reported through onLogoutResult with code 0.
                SmPlatformChannel.this.callback.onLogoutResult("注销账号成功,返回登陆界面", 0);
            }
        });

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        // sign holds whatever the last createPayInfo stored; if that never ran, it is null.
        LogUtil.logDebug("game_sign: "+sign);
        this.activity = activity;
        final PayInfo payInfo = new PayInfo(); // 根据自己实际传入的参数 进行设置
        payInfo.extends_info_data = sdkChargeInfo.getCallBackInfo();// 支付透传参数
        payInfo.game_level = sdkChargeInfo.getRoleLevel();// 设置角色等级
        payInfo.game_role_id = sdkChargeInfo.getRoleId();// 设置游戏角色id
        payInfo.game_role_name = sdkChargeInfo.getRoleName();// 设置游戏角色名
        payInfo.game_area = sdkChargeInfo.getServerName(); //设置游戏区服
        payInfo.game_orderid = sdkChargeInfo.getOrderId(); //设置游戏订单号
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount is divided by 100 as a float and formatted with two decimals: 199 becomes
        // "1.99", and 600 becomes "6.00".
        String price = df.format(sdkChargeInfo.getAmount() / 100f);
        LogUtil.logDebug(" price : " + price);
        payInfo.game_price = price; //设置价格
        payInfo.notify_id = "-1";
        payInfo.subject = sdkChargeInfo.getProductName(); //设置产品名称
        payInfo.game_sign =   sign;

        SMPlatformManager.getInstance().Pay(activity, payInfo, new SMPayListener() {
            @Override
            public void onPayFailed(Object result) {
                LogUtil.logDebug("onPayFailed : " + result.toString());
                // Failure and cancel both map to state -2; only success maps to 0.
                callback.notifyState(-2);
            }

            @Override
            public void onPaySuccess(Object result) {
                LogUtil.logDebug("onPaySuccess");
                callback.notifyState(0);
            }

            @Override
            public void onPayCancell(Object result) {
                LogUtil.logDebug("onPayCancell");
                callback.notifyState(-2);
            }
        });
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        LogUtil.logDebug("reLogin");
        // Switching account just runs the login flow again; no logout call is made first.
        login2(activity,sdkLoginInfo);
    }



    @Override
    public boolean isSupported(Activity activity) {
        // Starts the SDK exit flow and returns true at once. The outcome arrives later through
        // onExitResult, with -1 for both a failed and a cancelled exit.
        SMPlatformManager.getInstance().exitApp(new SMLoginOutListener() {
            @Override
            public void loginOutSuccess() {
                LogUtil.logDebug("loginOutSuccess");
                callback.onExitResult("退出游戏", 0);
            }

            @Override
            public void loginOutFail(String reason) {
                LogUtil.logDebug("loginOutFail : " + reason);
                callback.onExitResult("退出游戏失败", -1);
            }

            @Override
            public void loginOutCancel() {
                LogUtil.logDebug("loginOutCancel");
                callback.onExitResult("继续游戏", -1);
            }
        });
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {

    }


    @Override
    public void exit2(Activity activity) {

    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {

    }




    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {

    }

    @Override
    public String getSdkName() {
        return "4.3";
    }

    @Override
    public String getSdkVersion() {
        return "x7";
    }

    @Override
    public boolean isInitialized() {
        // Returns true whether the init listener reported success or failure.
        return true;
    }



    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        ResultInfo resultInfo = null;
        JSONObject orderJson = new JSONObject();
        // Read from the shared CommonBackLoginInfo singleton. When it is null, no order is built
        // and the method returns null without touching chargeInfo.
        String userId = getUserId();
        try {
            if(userId != null){
                orderJson.put("game_area", chargeInfo.getServerName());
                DecimalFormat df = new DecimalFormat("0.00");
                String price = df.format(chargeInfo.getAmount() / 100f);
                LogUtil.logDebug("getOderId price : " + price);
                orderJson.put("game_price", price);
                orderJson.put("subject", chargeInfo.getProductName());
                // The price uses the same two-decimal format as startPay, sent with
                // platform_api_version 2.
                orderJson.put("platform_api_version", 2);

                // The reply's data is parsed as JSON, and the presence of an ext object marks the
                // charge as accepted.
                resultInfo = callback.buildPayResult(orderJson, chargeInfo);
                if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                    JSONObject extObject = new JSONObject(resultInfo.data);
                    if (extObject.has("ext")) {
                        chargeInfo.setState(true);
                        JSONObject signObject = extObject.getJSONObject("ext");
                        LogUtil.logDebug("signObject: " + signObject.toString());
                        // Without game_sign inside ext, the state is still true but sign keeps its
                        // earlier value.
                        if (signObject.has("game_sign")) {
                            sign = signObject.getString("game_sign");
                            LogUtil.logDebug("game_sign: " + sign);

                        }
                    } else {
                        chargeInfo.setState(false);
                    }
                } else {
                    // Null or empty reply data clears sign and marks the charge as failed.
                    sign = "";
                    chargeInfo.setState(false);
                    LogUtil.logDebug("resultInfo = null");
                }
                if (resultInfo != null) {
                    // msg is copied whenever a reply exists, whatever its state.
                    chargeInfo.setMsg(resultInfo.msg);
                }
            }
        } catch (JSONException e) {
            // Reached when the data is not JSON or ext is not an object. The reply is still
            // returned, the state stays as last set, and msg is not copied.
            e.printStackTrace();
        }
        return resultInfo;
    }



    /**
     * Exposes the login user id held by CommonBackLoginInfo; createPayInfo uses it as a gate.
     */
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;

    }

}
