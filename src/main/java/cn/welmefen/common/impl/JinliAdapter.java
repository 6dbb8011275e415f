/*
 * Adapts the GamePlatform and GamePayManager SDK to the shared channel, application and activity
 * interfaces. onAppCreate initialises the SDK with the app key. init2 then stores the callback,
 * sets the floating box corner and requests the float window permission. Login and account switch
 * send the SDK token, with a timestamp and nonce, to callback.sendRequest. Payment takes two
 * steps: createPayInfo asks for the order through callback.buildPayResult and keeps the channel
 * order in pendingOrderId, then startPay pays that order and clears it. All callback use assumes
 * init2 ran first.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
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

import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GameOrder;
import com.gionee.gamesdk.floatwindow.GamePayCallBack;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.jinli.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JinliAdapter implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk {

    private Activity activity;
    private String userId;
    static String port = "443";
    static String host = "id.gionee.com";
    static String verifyPath = "/account/verify.do";
    static String httpMethod = "POST";
    PayChannelSdk callback;
    /**
     * Channel order string taken from the last createPayInfo reply. startPay refuses to pay while
     * it is null and resets it after any success or failure, so each payment needs a fresh
     * createPayInfo.
     */
    private String pendingOrderId = null;
    /**
     * Supplied by the constructor, then replaced in init2 by the one carried in SdkInitInfo.
     */
    private MetaDataUtil metaDataUtil;

    public JinliAdapter(MetaDataUtil metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        // info must be non-null here. Its MetaDataUtil replaces the constructor's one for all
        // later app key lookups.
        this.metaDataUtil=info.getMetaDataUtil();
        applyFloatPosition(info);
        GamePlatform.requestFloatWindowsPermission(activity);
        callback.onInitResult("初始化成功", 0);
    }

    private void applyFloatPosition(SdkInitInfo info) {
        // Locations 0, 2, 3 and 5 select the four corners. Any other value, such as 1 or 4, leaves
        // the SDK's own default position.
        switch (info.getLocation()) {
            case 0:
                GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_TOP);
                break;
            case 2:
                GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_BOTTOM);
                break;
            case 3:
                GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
                break;
            case 5:
                GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_BOTTOM);
                break;
            default:
                break;
        }
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Passes true here, whereas switchAccount2 passes false. Both calls share the same result
        // handling.
        GamePlatform.loginAccount(this.activity, true, new GamePlatform.LoginListener() {
            @Override
            public void onError(Object error) {
                LogUtil.logDebug("login onError , code : " + error);
                callback.notifyResult(-1);
            }

            @Override
            public void onSuccess(AccountInfo accountinfo) {
                String tokenKey = accountinfo.mPlayerId;
                String tokenValue = accountinfo.mToken;
                userId = accountinfo.mUserId;
                JSONObject extras = new JSONObject();
                try {
                    // ts is milliseconds since the epoch and nonce is the first 8 characters of a
                    // random string. Both are sent alongside the app key and token. If any step in
                    // the try throws, the exception is swallowed and sendRequest still runs with
                    // whatever keys were already put.
                    String ts = System.currentTimeMillis() + "";// 时间戳
                    String nonce = StringUtil.randomStr().substring(0, 8);// 一次性随机数
                    extras.put("id", metaDataUtil.getAppKey(JinliAdapter.this.activity));
                    extras.put("ts", ts);
                    extras.put("nonce", nonce);
                    extras.put("AmigoToken", tokenValue);// 使用客户端登录返回的token进行鉴权
                    extras.put("platform_api_version", 2);
                } catch (Exception e) {
                }
                callback.sendRequest(userId, accountinfo.mNickName, extras, null, null);
            }

            @Override
            public void onCancel() {
                LogUtil.logDebug("login onCancel");
                callback.notifyResult(-1);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        GameOrder gameOrder = new GameOrder();
        gameOrder.setOutOrderNo(info.getOrderId());
        gameOrder.setSubject("");
        // Uses integer division by 100, so an amount of 150 becomes the string "1".
        gameOrder.setTotalFee(info.getAmount() / 100 + "");
        gameOrder.setSubmitTime(GameOrder.getSubmitTimeExample());
        // Without a prior createPayInfo reply, the user sees a toast and the callback receives no
        // pay state.
        if (pendingOrderId == null) {
            ToastUtils.showToast(activity, "订单异常");
        } else {
            GamePayManager.getInstance().pay(activity, pendingOrderId, new GamePayCallBack() {
                @Override
                public void onPaySuccess() {
                    LogUtil.logDebug("charge onPaySuccess");
                    callback.notifyState(0);
                    // Cleared on both outcomes, so the same order string is not paid a second
                    // time. onCreateOrderSuccess only logs.
                    pendingOrderId = null;
                }

                @Override
                public void onPayFail(Exception error) {
                    LogUtil.logDebug("charge onPayFail , code : " + error);
                    callback.notifyState(-2);
                    pendingOrderId = null;
                }

                @Override
                public void onCreateOrderSuccess(String order) {
                    LogUtil.logDebug("charge onCreateOrderSuccess , code : " + order);
                }
            });
        }
    }

    /**
     * Formats the current local time as yyyyMMddHHmmss, a 14-digit string, with a new formatter on
     * each call. createPayInfo uses it for both expire_time and submit_time.
     */
    private static String timestampNow() {
        Date date = new Date();// 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }


    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        GamePlatform.quitGame(activity, new QuitGameCallback() {
            @Override
            public void onCancel() {
                callback.onExitResult("继续游戏", -1);
            }

            @Override
            public void onQuit() {
                callback.onExitResult("退出游戏", 0);
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Same as login2, except that it passes false to loginAccount and logs under "relogin".
        // Success, error and cancel report through the same callback calls.
        GamePlatform.loginAccount(this.activity, false, new GamePlatform.LoginListener() {
            @Override
            public void onError(Object error) {
                LogUtil.logDebug("relogin onError , code : " + error);
                callback.notifyResult(-1);
            }

            @Override
            public void onSuccess(AccountInfo accountinfo) {
                String tokenKey = accountinfo.mPlayerId;
                String tokenValue = accountinfo.mToken;
                userId = accountinfo.mUserId;
                JSONObject extras = new JSONObject();
                try {
                    String ts = System.currentTimeMillis() + "";// 时间戳
                    String nonce = StringUtil.randomStr().substring(0, 8);// 一次性随机数
                    extras.put("id", metaDataUtil.getAppKey(JinliAdapter.this.activity));
                    extras.put("ts", ts);
                    extras.put("nonce", nonce);
                    extras.put("AmigoToken", tokenValue);// 使用客户端登录返回的token进行鉴权
                    extras.put("platform_api_version", 2);
                } catch (Exception e) {
                }
                callback.sendRequest(userId, accountinfo.mNickName, extras, null, null);
            }

            @Override
            public void onCancel() {
                LogUtil.logDebug("relogin onCancel");
                callback.notifyResult(-1);
            }
        });
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity=activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;
    }

    @Override
    public void exit2(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {

    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {

    }

    /**
     * Builds the order extras (deliver_type, expiry and submit times, subject and api_key) and
     * lets callback.buildPayResult make the request. The subject is the description, or the
     * product name when the description is empty.
     */
    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
    	ResultInfo resultBean = null;
        JSONObject extras;
        try {
            extras = new JSONObject();
            extras.put("deliver_type", "1");
            extras.put("expire_time", timestampNow());
            if(TextUtils.isEmpty(info.getDes())){
                extras.put("subject", info.getProductName());
            }else {
                extras.put("subject", info.getDes());
            }
            extras.put("api_key", metaDataUtil.getAppKey(activity));
            extras.put("deliver_type", "1");
            extras.put("submit_time", timestampNow());
            // A null result leaves pendingOrderId untouched, and null is returned.
            resultBean=callback.buildPayResult(extras,info);
            if(resultBean!=null){
            	// resultBean.data must be JSON text. The channel order is read from
            	// ext.channel_result.
            	JSONObject reply=new JSONObject(resultBean.data);
            	if(reply.has("ext")){
            		JSONObject extResult=reply.getJSONObject("ext");
            		if(extResult.has("channel_result")){
            			// pendingOrderId holds channel_result in string form, and startPay later
            			// passes it to the pay call. If channel_result also carries out_order_no,
            			// that value replaces the order id on info.
            			pendingOrderId = extResult.getString("channel_result");
            			JSONObject channelResult= extResult.getJSONObject("channel_result");
            			if(channelResult.has("out_order_no")){
            				info.setOrderId(channelResult.getString("out_order_no"));
            			}
            		}
            	}
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return resultBean;
    }

    @Override
    public String getSdkName() {
        return "5.0.3.b";
    }

    @Override
    public String getSdkVersion() {
        return "jinli";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void onAppCreate(Application application) {
        GamePlatform.init(application, metaDataUtil.getAppKey(application));
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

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
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        GamePlatform.onActivityResult(this.activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
    }
}
