/*
 * Connects the game to the UC game SDK. initSdk registers one SDKEventReceiver whose annotated
 * methods turn UC events into PayChannelSdk calls, then starts UCGameSdk with game and server ids,
 * orientation and launch data. Login success packs the sid and metadata ids into JSON for
 * callback.sendRequest. startPay builds a parameter map, turns the amount into a two-decimal
 * string and signs it with signParams. Account switching relies on two flags shared by
 * switchAccount2 and the logout and login handlers. Role data is submitted on short-lived
 * background threads, and init2 supplies the callback, notify URL and metadata helper that later
 * calls use.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.CallbackChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.draritro.tools.encryption.Md5Utils;
import cn.uc.gamesdk.UCGameSdk;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  UC SDK
 */
public class UcSdk implements ChannelSdk , CallbackChannelSdk {

    protected Activity activity;

    protected int loginCount = 0;
    protected int payCount = 0;
    PayChannelSdk callback;
    /**
     * Set by initSdk; init2 skips initSdk when it is true, and initSdk also returns early once the
     * receiver exists.
     */
    private boolean initDone=false;
    private String notifyUrl;
    protected MetaDataUtil metaDataUtil;

    /**
     * True after a logout that switchAccount2 did not request. The next login success is then
     * reported as a switch, and the next switchAccount2 clears the flag instead of logging out.
     */
    private boolean loginDialogShown =false;
    public UcSdk(MetaDataUtil metaDataUtil){
        // init2 later replaces this helper with the one carried by SdkInitInfo.
        this.metaDataUtil = metaDataUtil;
    }

    @Override
    public void init2(final Activity context, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        activity = context;
        this.callback = callback;
        // Kept for startPay, which sends it as notifyUrl.
        notifyUrl = sdkInitInfo.getConstants().ucNotifyUrl;
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        if(!initDone)
            initSdk(activity,null);
        String[] sdkAppId = metaDataUtil.getGameServerIds(context);//sdk接入的gameid
        // Init is reported from whether the metadata holds game and server ids, not from UC's init
        // events; onInitFailed can still report a failure later.
        if(sdkAppId==null){
            callback.notifyInit("初始化失败", -1);
        }else {
            callback.notifyInit("初始化成功", 0);
        }

    }

    private void initSdk(final Activity context,final SplashCallback splashCallback){
        // A non-null receiver means registration already happened, so a second call from init2 or
        // initWithCallback does nothing.
        if(receiver!=null){
            LogUtil.logDebug("receiver已经注册初始化，停止再次调用 ");
            return;
        }
        initDone =true;
        String[] gameAndServerId = metaDataUtil.getGameServerIds(context);//sdk接入的gameid

        int cpId=metaDataUtil.getCpId(context);
        // Each private method receives the UC event whose number its Subscribe annotation gives.
        receiver = new SDKEventReceiver() {

            @Subscribe(event = 1)
            private void onInitSucc() {
                LogUtil.logDebug("onInitSucc  初始化成功");
                // The splash callback is set only when initSdk came from initWithCallback; from
                // init2 it is null and nothing is signalled.
                if(splashCallback!=null){
                    splashCallback.onFinish(null);
                }
            }

            @Subscribe(event = 2)
            private void onInitFailed(String msg) {
                LogUtil.logDebug("onInitFailed  初始化失败 msg="+msg);
                callback.notifyInit("初始化失败",-1);
            }

            @Subscribe(event = 4)
            private void onLoginSucc(String sid) {
                LogUtil.logDebug("onLoginSucc  登录成功");
                JSONObject loginInfo=new JSONObject();
                try {
                    loginInfo.put("sid",sid);
                    loginInfo.put("cpId",metaDataUtil.getCpId(context));
                    loginInfo.put("gameId",metaDataUtil.getAppId(context));
                    loginInfo.put("channelId","0");
                    loginInfo.put("serverId",metaDataUtil.getServerId(context));
                    // getSdkVersion returns "uc" in this class, so this field is added only when
                    // getSdkVersion is overridden to return "wandou".
                    if(getSdkVersion().equals("wandou")){
                        loginInfo.put("platform_api_version","2");
                    }
                    // An unrequested logout left loginDialogShown true, so this login counts as a
                    // switch: notifySwitch with code 4, then "1" as sendRequest's fourth argument.
                    if(loginDialogShown){
                        LogUtil.logDebug("切换账号成功 code 4");
                        callback.notifySwitch("切换账号成功",4);
                        callback.sendRequest("","",loginInfo,"1",null);
                    }else {
                        callback.sendRequest("","",loginInfo,null,null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Subscribe(event = 5)
            private void onLoginFailed(String msg) {
                LogUtil.logDebug("onLoginFailed  登录失败");
                callback.notifyResult(-1);
            }

            @Subscribe(event = 13)
            private void onLogoutSucc() {
                // switchAccount2 sets logoutPending just before logging out, so that logout's
                // success opens UC login again at once; any other logout only records the flag.
                if(logoutPending){
                    logoutPending = false;
                    LogUtil.logDebug("调用切换账号");
                    login2(activity,null);
                }else {
                    LogUtil.logDebug("登录窗弹出");
                    loginDialogShown = true;
                }
            }

            @Subscribe(event = 14)
            private void onLogoutFailed() {
                callback.notifyLogout("注销失败",-2);
            }

            @Subscribe(event = 15)
            private void onExit(String msg) {
                callback.notifyExit("退出成功", 0);
            }

            @Subscribe(event = 16)
            private void onExitCanceled(String msg) {
                callback.notifyExit("退出失败", -2);
            }

            @Subscribe(event = 7)
            private void onCreateOrderSucc(OrderInfo orderInfo) {
                LogUtil.logDebug(getSdkVersion() + " onCreateOrderSucc");
                // Only logs the order details; notifyState(0) is the one result passed to the
                // caller.
                callback.notifyState(0);
                if (orderInfo != null) {
                    String orderId = String.format(
                            "'orderId':'%s'", orderInfo.getOrderId());
                    String orderAmount = String.format(
                            "'orderAmount':'%s'", orderInfo.getOrderAmount());
                    String payWay = String.format("'payWay':'%s'",
                            orderInfo.getPayWay());
                    String payWayName = String.format("'payWayName':'%s'",
                            orderInfo.getPayWayName());
                    String orderInfoStr = orderId + orderAmount + payWay
                            + payWayName;
                    LogUtil.logDebug(getSdkVersion() + " create order: "
                            + orderInfoStr);
                } else {
                    LogUtil.logDebug(getSdkVersion() + " create order: is null");
                }
            }

            @Subscribe(event = 8)
            private void onPayUserExit(OrderInfo orderInfo) {
                LogUtil.logDebug(getSdkVersion() + " onPayUserExit");
                // -2 tells the caller the user left the pay screen.
                callback.notifyState(-2);
                if (orderInfo != null) {
                    String orderId = String.format(
                            "'orderId':'%s'", orderInfo.getOrderId());
                    String orderAmount = String.format(
                            "'orderAmount':'%s'", orderInfo.getOrderAmount());
                    String payWay = String.format("'payWay':'%s'",
                            orderInfo.getPayWay());
                    String payWayName = String.format("'payWayName':'%s'",
                            orderInfo.getPayWayName());
                    String orderInfoStr = orderId + orderAmount + payWay
                            + payWayName;
                    LogUtil.logDebug(getSdkVersion() + " create order: "
                            + orderInfoStr);
                }
            }
        };
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        LogUtil.logDebug("init uc registerSDKEventReceiver ");
        ParamInfo paramInfo = new ParamInfo();
        // A cp id of 0 from metadata means none is set, so the ParamInfo default is kept.
        if(cpId!=0) paramInfo.setCpId(cpId);//cpid
        // getGameServerIds must return at least two numeric entries, game id then server id;
        // otherwise indexing or parsing throws here.
        paramInfo.setGameId(Integer.parseInt(gameAndServerId[0]));//gameid
        paramInfo.setServerId(Integer.parseInt(gameAndServerId[1]));//servid
        paramInfo.setEnablePayHistory(true);
        paramInfo.setEnableUserChange(false);
        // Orientation follows the activity's current configuration; any other value leaves the
        // ParamInfo default.
        if( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            paramInfo.setOrientation(UCOrientation.LANDSCAPE);
        }else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            paramInfo.setOrientation(UCOrientation.PORTRAIT);
        }

        SDKParams params = new SDKParams();
        params.put("gameParams", paramInfo);
        params.put("debugMode", false);

        // The launching intent's data string, null when there is none, goes to UC as pullup_info.
        String pullupInfo = context.getIntent().getDataString();
        LogUtil.logDebug("uc pullupInfo " + pullupInfo);
        params.put("pullup_info", pullupInfo);

        try {
            UCGameSdk.defaultSdk().initSdk(context, params);
            LogUtil.logDebug("initSdk chanle is " + getSdkVersion());
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login2(Activity context, SdkLoginInfo sdkLoginInfo) {
        activity = context;
        try {
            // The outcome arrives at the receiver's event 4 or 5 handler; exceptions are only
            // printed.
            UCGameSdk.defaultSdk().login(context, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPay(final Activity context, SdkChargeInfo chargeInfo) {
        activity = context;
        Map<String, String> payInfo = new HashMap<String, String>();
        payInfo.put("callbackInfo",chargeInfo.getCallBackInfo());//透传参数
        payInfo.put("serverId",chargeInfo.getServerId());//服务端ID
        payInfo.put("roleId",chargeInfo.getRoleId());//角色id
        payInfo.put("roleName",chargeInfo.getRoleName());// 角色名字
        payInfo.put("grade",chargeInfo.getRoleLevel());//角色等级
        payInfo.put("notifyUrl",notifyUrl);//回掉地址
        DecimalFormat df=new DecimalFormat("0.00");
        // Divides by 100 and keeps two decimals: an amount of 1234 gives "12.34", and 5 gives
        // "0.05".
        String price=df.format(chargeInfo.getAmount()/100.0);
        LogUtil.logDebug("price = "+price);
        payInfo.put("amount",price);
        payInfo.put("cpOrderId",chargeInfo.getOrderId());
        // The user id comes from the shared CommonBackLoginInfo holder rather than from this
        // class.
        payInfo.put("accountId", CommonBackLoginInfo.getInstance().userId);//用户id
        LogUtil.logDebug("Chargeuid = "+ CommonBackLoginInfo.getInstance().userId);
        payInfo.put("signType","MD5");//签名加密方式
        SDKParams payParams=new SDKParams();
        Map<String, Object> payParamMap=new HashMap<String, Object>();
        payParamMap.putAll(payInfo);
        payParams.putAll(payParamMap);
        // The signature covers payInfo, which has no sign key, and is then added only to
        // payParams.
        String sign= signParams(payInfo,metaDataUtil.getAppKey(context));
        payParams.put("sign", sign);
        try {
            UCGameSdk.defaultSdk().pay(context, payParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the keys with a TreeMap and joins key=value for every entry except sign, signType and
     * null values. It appends the key, removes every '&' and returns Md5Utils' MD5 in lowercase.
     * Example: {b=2, a=1, signType=MD5} with key K hashes "a=1b=2K". An '&' inside a value or the
     * key is removed too.
     */
    public static String signParams(Map<String, String> params, String key) {
        TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
        StringBuilder sb = new StringBuilder(1024);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            if (!"sign".equals(entry.getKey()) && !"signType".equals(entry.getKey()) && entry.getValue() != null) {
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        LogUtil.logDebug("要签名的参数：" + sb.toString());
        sb.append(key);
        return Md5Utils.encodeByMD5(sb.toString().replaceAll("&", "")).toLowerCase();
    }

    /**
     * Set by switchAccount2 just before logout; onLogoutSucc clears it and starts a new login.
     */
    private boolean logoutPending;
    @Override
    public boolean isSupported(Activity context) {
        activity = context;
        try {
            // Opens UC's exit flow; the outcome comes through event 15 (exited) or 16 (cancelled),
            // and true is returned in every case.
            UCGameSdk.defaultSdk().exit(context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void switchAccount2(Activity context, SdkLoginInfo sdkLoginInfo) {
        activity = context;
        // A logout already seen by onLogoutSucc means UC's own login is showing, so only the flag
        // is reset; otherwise this method starts the logout-then-login sequence.
        if(loginDialogShown){
            LogUtil.logDebug("浮标切换账号已登录");
            loginDialogShown = false;
        }else {
            try {
                logoutPending = true;
                UCGameSdk.defaultSdk().logout(context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean hasExitDialog(Activity context) {
        activity = context;
        return false;
    }

    @Override
    public void setDebugMode(Activity context, boolean isDebug) {
        activity = context;
    }

    @Override
    public void exit2(Activity context) {
        activity = context;
        // After this, no UC events reach the receiver, so no further callback notifications are
        // sent.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void submitExtendData(final Activity context, final SdkExtendData extendData) {
        activity = context;
        // The new thread prepares its own Looper. quitSafely is requested before loop, so loop
        // handles only messages already due, then returns and the thread ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                LogUtil.logDebug("uc submitExtendData data:" + extendData.toString());
                submitRoleData(context, extendData);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    private static void submitRoleData(Activity activity, SdkExtendData extendData) {
        // An empty creation time is only logged as an error; the data is still sent with 0.
        if(TextUtils.isEmpty(extendData.getRoleCTime()))
            Log.e("commonsdk", "DATA.GETROLECTIME() IS NULL, UC审核会被拒!!!");

        long createTime = 0;
        // A null or non-numeric creation time or level falls back to 0 without any message.
        try{
            createTime = Long.valueOf(extendData.getRoleCTime());
        }catch(Exception e){}

        long roleLevel = 0;
        try{
            roleLevel = Long.valueOf(extendData.getRoleLevel());
        }catch(Exception e){}

        Log.e("commonsdk", "RoleCTime IS " + createTime);

        SDKParams params = new SDKParams();
        params.put("roleId", extendData.getRoleId());// 角色ID
        params.put("roleName", extendData.getRoleName());// 角色名
        params.put("roleLevel", roleLevel);// 角色等级
        params.put("zoneId", extendData.getServceId());// 所在游戏区服ID
        params.put("zoneName", extendData.getServceName());// 所在游戏区服名称
        params.put("roleCTime", createTime);// 角色创建时间

        // Failures are printed and logged and never passed to the caller.
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, params);
            Log.e("commonsdk", "uc submitRoleData");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("commonsdk", "uc submitRoleData exception:" + e.getMessage());
        }
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /*************    游戏数据收集    ****************/

    @Override
    public void submitRoleInfo3(final Activity activity, final SdkExtendData extendData) {
        LogUtil.logDebug("uc roleCreate data:" + extendData.toString());
        // Same thread pattern as submitExtendData; creation, level-up and extend data all send
        // identical fields through submitRoleData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                submitRoleData(activity, extendData);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void submitLevelUp(final Activity context, final SdkExtendData extendData) {
        LogUtil.logDebug("uc roleUpdate data:" + extendData.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                submitRoleData(context, extendData);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }

    /*************************        Sdk信息       *************************/

    @Override
    public String getSdkName() {
        return "9.0.0.1";
    }

    @Override
    public String getSdkVersion() {
        return "uc";
    }

    @Override
    public boolean isInitialized() {
        // Returns true regardless of initDone or UC's init events.
        return true;
    }

    /**
     * Null until initSdk first runs; a non-null value is what keeps initSdk from registering
     * twice.
     */
    private SDKEventReceiver receiver;


    @Override
    public void initWithCallback(Activity context, SplashCallback callback) {
        activity = context;
        // Runs the same initSdk as init2 but passes the splash callback, which UC's init-success
        // event completes; the PayChannelSdk callback and notifyUrl are stored only by init2.
        initSdk(context, callback);
    }
}
