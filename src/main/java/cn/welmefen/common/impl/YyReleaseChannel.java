/*
 * Adapts the host's channel and activity-lifecycle interfaces to YYReleaseSDK. Each entry point
 * stores the latest activity and makes one SDK call, passing releaseCallback where the SDK reports
 * back; releaseCallback relays results through the PayChannelSdk saved by init2. Role reports set
 * extendData and the inGame flag, which buildGameInfo reads to choose between real role data and
 * fixed "1" values; logout and account switch clear the flag. Payment needs createPayInfo first,
 * because it stores the sign that buildPayInfo puts into the GamePayInfo sent by startPay.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.yaoyue.release.ICallback;
import com.yaoyue.release.YYReleaseSDK;
import com.yaoyue.release.model.GameInfo;
import com.yaoyue.release.model.GamePayInfo;
import com.yaoyue.release.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter to YYReleaseSDK. The single listener releaseCallback receives every SDK result and forwards it
 * to the PayChannelSdk callback.
 */
public class YyReleaseChannel implements ChannelSdk, ActivityChannelSdk {

    /**
     * Latest activity seen by any entry point; logoutSuccess reuses it to log in again.
     */
    private Activity activity;
    /**
     * Passed to login2 by logoutSuccess, although login2 only uses the activity.
     */
    private SdkLoginInfo loginInfo;
    private PayChannelSdk callback;
    /**
     * Taken from the yxfNotifyUrl constant in init2 and set on every GamePayInfo.
     */
    private String notifyUrl;
    /**
     * Set on loginSuccess and placed at the front of each order's ext info.
     */
    private String appId;//应用id
    private MetaDataUtil metaDataUtil;
    private String userId;
    /**
     * Filled by createPayInfo from ext.sign and copied into each GamePayInfo; cleared to empty
     * when the reply has no data or no ext.
     */
    private String sign;
    /**
     * Last role data reported; it stays null until a role report arrives.
     */
    private SdkExtendData extendData = null;
    /**
     * Becomes true after submitExtendData or submitRoleInfo3, and false again after logoutSuccess
     * or switchAccount2; submitLevelUp leaves it unchanged.
     */
    private boolean inGame = false;
    /**
     * releaseCallback reads the callback field only when an event fires, so init2 must have set that
     * field before any SDK event arrives.
     */
    private ICallback releaseCallback = new ICallback() {
        @Override
        public void initSuccess() {
            // Init success reports code 0 here; init failure arrives through onError with code 1.
            callback.onInitResult("初始化成功", 0);
        }

        /**
         * 用户登录成功回调
         */
        @Override
        public void loginSuccess(UserInfoModel userInfo) {
            LogUtil.logDebug("loginSuccess sessionId : "+userInfo.sessionId+
                    " , platformId : " + userInfo.pid + " , appId : " + userInfo.appId);
            // appId and userId are kept for later use. The session id, platform id and appId go to
            // the server in extendInfo, along with platform_api_version 4.
            appId = userInfo.appId;
            userId = userInfo.id;
            JSONObject extendInfo = new JSONObject();
            try {
                extendInfo.put("sessionId",userInfo.sessionId);
                extendInfo.put("platformId",userInfo.pid);
                extendInfo.put("appId",userInfo.appId);
                extendInfo.put("platform_api_version", 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.sendRequest(userInfo.id,userInfo.userName,extendInfo,null,null);
        }

        @Override
        public void setGameInfoSuccess(String timestamp) {
            LogUtil.logDebug("角色进入游戏成功 timestamp : " + timestamp);

        }

        @Override
        public void createRoleSuccess() {

        }

        /**
         * 用户退出成功回调
         */
        @Override
        public void logoutSuccess() {
            LogUtil.logDebug("切换账号");
            // Clearing inGame first means later SDK calls send the fixed "1" role data until a new
            // role report.
            inGame = false;
            // An SDK logout triggers a fresh login on the last known activity.
            login2(activity, loginInfo);
        }

        /**
         * 支付成功回调
         */
        @Override
        public void paySuccess(String orderId) {
            LogUtil.logDebug("paySuccess , msg : " + orderId);
            // Only success is reported here; payment errors come through onError code 3 as state
            // -2.
            callback.notifyState(0);
        }

        /**
         * 错误信息
         */
        @Override
        public void onError(int code, String errorMsg) {
            LogUtil.logDebug("onError code : " + code + " , msg : " + errorMsg);
            // Codes 1, 2 and 3 are init, login and payment failures; any other code is only
            // logged.
            switch (code){
                case 1://初始化错误
                    callback.onInitResult("初始化失败", -1);
                    break;
                case 2:
                    callback.notifyResult(-1);
                    break;
                case 3:
                    callback.notifyState(-2);
                default:break;
            }
        }

        /**
         * 退出游戏
         */
        @Override
        public void exitSuccess() {
            // Exit success reaches the host with code 0.
            callback.onExitResult("退出游戏", 0);
            LogUtil.logDebug("sdk资源释放成功");
        }
    };


    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        this.activity = activity;
        this.metaDataUtil = sdkInitInfo.getMetaDataUtil();
        this.callback = callback;
        this.notifyUrl = sdkInitInfo.getConstants().yxfNotifyUrl;
        // onCreate is called before sdkInit on the same activity; init results come back through
        // releaseCallback.
        YYReleaseSDK.getInstance().onCreate(activity);
        YYReleaseSDK.getInstance().sdkInit(activity, releaseCallback);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // The SdkLoginInfo argument is not passed on; results come through loginSuccess or
        // onError.
        YYReleaseSDK.getInstance().sdkLogin(activity, releaseCallback);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkChargeInfo) {
        this.activity = activity;
                // sdk将回调结果赋值给releaseCallback  使用  releaseCallback 中的 paySuccess() 回调并将结果告知用户
        YYReleaseSDK.getInstance().doPay(activity, buildGameInfo(extendData), buildPayInfo(sdkChargeInfo), releaseCallback);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        inGame = false;
        // Only logs out; the next login is started by releaseCallback.logoutSuccess.
        YYReleaseSDK.getInstance().onSdkLogOut(activity, buildGameInfo(extendData), releaseCallback);
    }


    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
                // sdk将回调结果赋值给releaseCallback  使用  releaseCallback 中的 exitSuccess() 回调并将结果告知用户
        YYReleaseSDK.getInstance().onSdkExit(activity, buildGameInfo(extendData), releaseCallback);
        // true is returned before the exit completes; the result comes later through exitSuccess.
        return true;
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
        // Releases SDK resources; nothing is reported back to the host.
        YYReleaseSDK.getInstance().onSdkDestory(activity);
    }


    /**
     * Money is the raw amount as text with no unit conversion, so amount 600 gives "600". Ext info
     * is appId, "||", then the order id; before any loginSuccess, appId is null and the text
     * begins with "null". A non-empty CP product id wins over the regular one, and the count is
     * always 1.
     */
    private GamePayInfo buildPayInfo(SdkChargeInfo chargeInfo) {
        LogUtil.logDebug(" getGamePayInfo sign : "+sign);
        GamePayInfo payInfo = new GamePayInfo();
        payInfo.setMoney(chargeInfo.getAmount()+"");
        payInfo.setCpOrderId(chargeInfo.getOrderId());
        payInfo.setExtInfo(appId + "||" + chargeInfo.getOrderId());
        payInfo.setNotifyUrl(notifyUrl);
        if(!TextUtils.isEmpty(chargeInfo.getProductIdCp())){
            payInfo.setProductId(chargeInfo.getProductIdCp());
        }else{
            payInfo.setProductId(chargeInfo.getProductId());
        }
        payInfo.setProductCount(1);
        payInfo.setProductName(chargeInfo.getProductName());
        payInfo.setSign(sign);
        return payInfo;
    }



    /**
     * The extendData parameter shadows the field. When inGame is true, every value comes from it,
     * with both zone id and server id taken from getServceId; otherwise all seven fields are "1".
     */
    private GameInfo buildGameInfo(SdkExtendData extendData) {
        GameInfo gameInfo = new GameInfo();
        LogUtil.logDebug("enterGame : " + inGame);
        if (inGame){
            gameInfo.setZoneId(extendData.getServceId());
            gameInfo.setZoneName(extendData.getServceName());
            gameInfo.setRoleId(extendData.getRoleId());
            gameInfo.setRoleName(extendData.getRoleName());
            gameInfo.setRoleLevel(extendData.getRoleLevel());
            gameInfo.setServerId(extendData.getServceId());
            gameInfo.setVipLevel(extendData.getVipLevel());
        }else{
            gameInfo.setZoneId("1");
            gameInfo.setZoneName("1");
            gameInfo.setRoleId("1");
            gameInfo.setRoleName("1");
            gameInfo.setRoleLevel("1");
            gameInfo.setServerId("1");
            gameInfo.setVipLevel("1");
        }
        return gameInfo;
    }



    /**
     * SDK上报角色数据
     */
    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        // Stored before the call so that later pay, exit and logout calls build the same role
        // data.
        this.extendData = extendData;
        inGame = true;
                // sdk将回调结果赋值给releaseCallback  使用  releaseCallback 中的 setGameInfoSuccess() 回调并将结果告知用户
        YYReleaseSDK.getInstance().setGameInfo(activity, buildGameInfo(extendData), true, releaseCallback);
    }


    /**
     * SDK上报角色数据
     */
    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        this.extendData = extendData;
        // Role creation also counts as entering the game for buildGameInfo.
        inGame = true;
                // sdk将回调结果赋值给releaseCallback  使用  releaseCallback 中的 createRoleSuccess() 回调并将结果告知用户
        YYReleaseSDK.getInstance().createRole(activity, buildGameInfo(extendData), releaseCallback);
    }

    /**
     * SDK上报角色升级
     */
    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        this.extendData = extendData;
        // Updates extendData but not inGame, so before any role report the SDK still receives the
        // fixed values.
        YYReleaseSDK.getInstance().levelUpdate(activity, buildGameInfo(extendData));
    }

    @Override
    public String getSdkName() {
        return "5.5";
    }

    @Override
    public String getSdkVersion() {
        return "yxf";
    }

    @Override
    public boolean isInitialized() {
        // Returns true even before init2 or after an init failure.
        return true;
    }


    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        ResultInfo resultInfo = null;
        try {
            // No request body is built: buildPayResult gets no extra data.
            resultInfo = callback.buildPayResult(null, chargeInfo);
            // A reply with ext marks the charge as accepted; an ext without sign leaves sign at
            // its previous value.
            if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                LogUtil.logDebug("yxf resultInfo = " + resultInfo.data);
                JSONObject extObject = new JSONObject(resultInfo.data);
                if (extObject.has("ext")) {
                    chargeInfo.setState(true);
                    JSONObject signObject = extObject.getJSONObject("ext");
                    if (signObject.has("sign")) {
                        sign = signObject.getString("sign");//拉起支付需要的参数
                        LogUtil.logDebug("sign = " + sign);
                    }

                } else {
                    chargeInfo.setState(false);
                    sign = "";
                }
            } else {
                chargeInfo.setState(false);
                sign = "";
            }
            if (resultInfo != null) {
                // msg is copied whenever a reply exists.
                chargeInfo.setMsg(resultInfo.msg);
            }
        } catch (JSONException e) {
            // Malformed data is only printed; the reply is still returned, and msg is not copied.
            e.printStackTrace();
        }
        return resultInfo;
    }


    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkStart(activity);

    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onRestart(activity);

    }

    @Override
    public void onDestroy2(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkResume(activity);

    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkPause(activity);

    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
        YYReleaseSDK.getInstance().onSdkStop(activity);

    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        // The activity is recorded, but the SDK receives only the request code, result code and
        // data.
        YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
        // Only the intent is forwarded to the SDK.
        YYReleaseSDK.getInstance().onNewIntent(intent);
    }







}
