/*
 * Bridges the SdkCenterManger channel SDK to the common ChannelSdk and ApplicationChannelSdk
 * interfaces. init2 checks the metadata, builds a FishInitInfo with a float-window position and
 * registers a broadcast receiver; the other calls open the SDK's login, relogin, charge, exit and
 * personal-center views. Every result goes back through the PayChannelSdk saved in init2, so init2
 * must run before any path that reports. A successful login stores the channel uid in userId,
 * which startPay and submitExtendData read. startPay stores the current order, which the
 * pay-page-closed handler reads when it queries order state on a worker thread.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.welmefen.common.callback.ApplicationChannelSdk;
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
import cn.welmefen.common.util.SystemInfoUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;

import com.fishyoo.sdk.SdkCenterManger;
import com.fishyoo.sdk.api.CommonFishCallBack;
import com.fishyoo.sdk.api.ExitCallBack;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.api.LoginCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;
import com.fishyoo.sdk.entry.RoleData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JCPlay的登录，充值配置接口
 */

public class JcPlayAdapter implements ChannelSdk, ApplicationChannelSdk{
    /**
     * Adapts the JCPlay channel SDK to the common ChannelSdk and
     * ApplicationChannelSdk callbacks. It also hooks the Application so the plugin is set up
     * before any Activity.
     */
    protected Activity activity;
    /**
     * Set only in init2; every SDK listener below reports through it, so it is null until init2
     * has run.
     */
    protected PayChannelSdk callback;
    private ChangeUserReceiver changeUserReceiver;
    private SdkCenterManger sdkManager;
    /**
     * Channel uid from the last successful login. While it is empty, submitExtendData does nothing
     * and a non-only-pay charge sends an empty uid.
     */
    private String userId = "";
    /**
     * Notify URL taken from the init constants and passed to each charge as its callback URL.
     */
    private String callbackUrl;
    private SdkUrlConfig gameConstants;
    private MetaDataUtil metaDataUtil;
    /**
     * Most recent order from startPay; the pay-page-closed handler reads its server, role and
     * order fields for the order-state query.
     */
    private SdkChargeInfo chargeInfo;
    /**
     * When true, closing the pay page triggers an order-state query; when false it only reports
     * the page closed with -1.
     */
    boolean  payCallbackEnabled;

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void onAppCreate(Application application){
        LogUtil.logDebug("JCPlay.initGamesApi");
        SdkCenterManger.getInstance().initPluginInApplication(application);
    }
    @Override
    public void init2(Activity activity, SdkInitInfo sdkInfo, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        this.callbackUrl = sdkInfo.getConstants().kkkNotifyUrl;
        this.gameConstants = sdkInfo.getConstants();
        this.metaDataUtil = sdkInfo.getMetaDataUtil();
        // Appending an empty string turns the id into text, so a metadata value of 0 becomes "0".
        // That value counts as absent and ends init with -1 before any SDK call or receiver
        // registration.
        String appId=metaDataUtil.getAppId(activity)+"";
        if(TextUtils.isEmpty(appId)||appId.equals("0")){
            ToastUtils.showToast(this.activity, "manifest.xml没有填JCPlay_AppID等参数");
            callback.onSwitchResult("初始化失败", -1);
            return ;
        }
        payCallbackEnabled=sdkInfo.isGetPayCallback();
        FishInitInfo initInfo = new FishInitInfo();
        // A from id supplied in the init info takes priority; -1 means none was given, so the
        // channel id from metadata is used instead.
        if(sdkInfo.getFromId3k()!=-1){
            initInfo.setFromId(sdkInfo.getFromId3k()+"");
        }else{
            initInfo.setFromId(metaDataUtil.getChannelId(activity)+"");
        }

        LogUtil.logDebug("chanleId " + initInfo.getFromId());
        setDebugMode(sdkInfo.isDebug());
        initInfo.setGameId(metaDataUtil.getAppId(activity) + "");
        initInfo.setLandS(sdkInfo.isLandScape());
        // initCenter sets the float position and starts SDK init; success or failure arrives later
        // through onSwitchResult.
        initCenter(activity,sdkInfo,initInfo);
        changeUserReceiver = new ChangeUserReceiver();
        // One receiver listens for both the change-user and the pay actions, but onReceive only
        // acts on the change-user action.
        IntentFilter filter = new IntentFilter("com.fishyoo.change.user");
        filter.addAction("com.fishyoo.sdk.pay.action");
        // The flag overload exists from API 33; RECEIVER_NOT_EXPORTED stops other apps from
        // delivering broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(changeUserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(changeUserReceiver,filter);
        }
    }

    /**
     * Turns the location code into float-window coordinates, then initialises the SDK and installs
     * the common callback that handles real-name results and pay-page closing.
     */
    private void initCenter(Activity activity, SdkInitInfo info, FishInitInfo initInfo){
        int xLocation = 0;
        int yLocation = 0;
        int[] screenSize = SystemInfoUtil.getScreenSize(activity);
        int displayWidth = screenSize[0];
        int displayHeight = screenSize[1];
        // 按位置编号计算悬浮窗坐标
        switch (info.getLocation()) {
            // Codes 0 to 2 sit on the left edge (top, middle, bottom), 3 to 5 on the right edge,
            // and 6 and 7 are centred at the top and bottom. Any other code keeps the (0,0)
            // default. For example, on a 1080x1920 screen code 4 gives (1080, 960).
            case 0:
                xLocation = 0;
                yLocation = 0;
                break;
            case 1:
                xLocation = 0;
                yLocation = displayHeight / 2;
                break;
            case 2:
                xLocation = 0;
                yLocation = displayHeight;
                break;
            case 3:
                xLocation = displayWidth;
                yLocation = 0;
                break;
            case 4:
                xLocation = displayWidth;
                yLocation = displayHeight / 2;
                break;
            case 5:
                xLocation = displayWidth;
                yLocation = displayHeight;
                break;
            case 6:
                xLocation = displayWidth / 2;
                yLocation = 0;
                break;
            case 7:
                xLocation = displayWidth / 2;
                yLocation = displayHeight;
                break;
        }
        initInfo.setxLocation(xLocation);
        initInfo.setyLocation(yLocation);
        sdkManager = SdkCenterManger.getInstance();
        sdkManager.init(activity, initInfo, new InitCallBack() {

            @Override
            public void callback(int code, String desc) {
                LogUtil.logDebug("code: " + code + " ,desc: " + desc);
                // Only code 0 counts as success; every other code is reported as an init failure
                // with -1.
                if (code == 0) {
                    callback.onSwitchResult("初始化成功", 0);
                } else {
                    callback.onSwitchResult("初始化失败", -1);
                }
            }
        });
        sdkManager.setCommonFishSdkCallBack(new CommonFishCallBack() {

            @Override
            public void realNameOnFinish(int status) {
                callback.notifyStatus(status);
            }

            @Override
            public void webPayPageClosed() {
                if(!payCallbackEnabled){
                    callback.onRoleUpdate("充值页面关闭",-1);
                }else{
                    // The query runs off the main thread because getOrderState returns its result
                    // synchronously and the result is parsed right away.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Gives this worker thread its own message queue, which Looper.loop at
                            // the end of run then processes.
                            Looper.prepare();
                            HashMap<String, String> params = new HashMap<String, String>();
                            // user_id comes from the shared login info rather than the userId
                            // field; the role and order fields come from the order saved by
                            // startPay.
                            params.put("user_id", CommonBackLoginInfo.getInstance().userId);
                            params.put("server_id", chargeInfo.getServerId());
                            params.put("server_name", chargeInfo.getServerName());
                            params.put("role_id", chargeInfo.getRoleId());
                            params.put("role_name", chargeInfo.getRoleName());
                            params.put("role_level", chargeInfo.getRoleLevel());
                            params.put("order_id", chargeInfo.getOrderId());
                            ResultInfo resultInfo = ApiClient.getInstance(JcPlayAdapter.this.activity).getOrderState(gameConstants, getSdkVersion(), params);
                            LogUtil.logDebug("resultInfo.data=" + resultInfo.data);
                            try {
                                JSONObject json = new JSONObject(resultInfo.data);
                                // Only a status of 1 counts as a completed charge and any other
                                // status as a failure. Unparsable data or a missing status reaches
                                // the catch and is reported as page closed.
                                if (json.getInt("status") == 1) {
                                    callback.onRoleUpdate( "充值成功", 0);
                                } else {
                                    callback.onRoleUpdate( "充值失败", -1);
                                }
                            } catch (JSONException e) {
                                LogUtil.logDebug("解析异常");
                                callback.onRoleUpdate("充值页面关闭",-1);
                                e.printStackTrace();
                            }
                            Looper.loop();
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        // Login and relogin share loginCallBack, so both are handled the same way.
        SdkCenterManger.getInstance().showloginView(activity, loginCallBack);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        this.chargeInfo=chargeInfo;
        LogUtil.logDebug("JCPlay pay");
        FishPayInfo fishPayInfo = new FishPayInfo();
        // An only-pay order uses the role id as the payer uid. Otherwise the uid saved at login is
        // used, which is empty if no login has succeeded.
        if(chargeInfo .isOnlyNeedPay()){
            fishPayInfo.setUid(chargeInfo .getRoleId());
            fishPayInfo.setIsOnlyPay(true);
        }else {
            fishPayInfo.setUid(userId);
            fishPayInfo.setIsOnlyPay(false);
        }
        // The int amount is divided by 100 before it reaches the SDK, so 600 becomes 6; integer
        // division drops any remainder, so 650 also gives 6.
        fishPayInfo.setAmount(chargeInfo .getAmount() / 100);
        fishPayInfo.setCallbackInfo(chargeInfo .getOrderId());// 游戏订单号
        fishPayInfo.setCallbackURL(callbackUrl);// 回调地址
        fishPayInfo.setServerId(chargeInfo .getServerId());// 游戏服务器id
        fishPayInfo.setServerName(chargeInfo .getServerName()); // 游戏服务器名称
        fishPayInfo.setRoleId(chargeInfo .getRoleId());
        // The current time in milliseconds, sent as text.
        fishPayInfo.setTimesTamp(System.currentTimeMillis()+"");
        SdkCenterManger.getInstance().showChargeView(activity, fishPayInfo);
    }

    /**
     * Shared by login2 and switchAccount2. On code 0 it fills the shared login info with real-name
     * and phone-binding flags, stores the uid and passes a JSON of uid, time, sign, channel tag
     * and game id to sendRequest. Any other code goes to notifyResult.
     */
    private LoginCallBack loginCallBack = new LoginCallBack() {

        @Override
        public void callback(int code, String uid, String timestamp, String sign, String alias) {
            // The phone is cleared first, so a failed login or an account with no bound phone
            // never keeps an earlier account's number.
            CommonBackLoginInfo.getInstance().phone="";
            if (code == 0) {
                if(isRealName()){
                    CommonBackLoginInfo.getInstance().is_realname=1;
                }else{
                    CommonBackLoginInfo.getInstance().is_realname=0;
                }
                if(!TextUtils.isEmpty( SdkCenterManger.getInstance().getUserPhone())){
                    CommonBackLoginInfo.getInstance().is_bind_phone=1;
                    CommonBackLoginInfo.getInstance().phone=SdkCenterManger.getInstance().getUserPhone();
                }else{
                    CommonBackLoginInfo.getInstance().is_bind_phone=0;
                }
                userId = uid;
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", uid);
                    json.put("time", timestamp);
                    json.put("sign", sign);
                    // channel carries the tag from getSdkVersion, "jc".
                    json.put("channel", getSdkVersion());
                    json.put("game_id", metaDataUtil.getGameId(activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The token argument is empty here; uid, time and sign travel in the JSON instead.
                callback.sendRequest(uid,"", json,null,null );
            } else {
                callback.notifyResult(code );
            }
        }
    };

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // The exit view answers later. Code 0 is reported as 0 and any other code as 2, while this
        // method returns true at once.
        SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {

            @Override
            public void onFinish(String text, int code) {
                if (code == 0) {
                    callback.onLogoutResult(text, 0);
                } else {
                    callback.onLogoutResult(text, 2);
                }
            }
        });
        return true;
    }

    public static boolean isRealName(){
        return SdkCenterManger.getInstance().isRealName();
    }

    /**
     * Keeps the SDK's debuggable flag and LogUtil.debugEnabled in step. init2 calls this
     * one-argument overload, while the Activity overload below only toggles the floating view.
     */
    public void setDebugMode(boolean isDebug) {
        if (isDebug) {
            SdkCenterManger.getInstance().setDebuggable(true);
            LogUtil.debugEnabled = true;
        } else {
            SdkCenterManger.getInstance().setDebuggable(false);
            LogUtil.debugEnabled = false;
        }
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        // Relogin reuses loginCallBack, so a successful switch replaces userId and the shared
        // login info just as a first login does.
        SdkCenterManger.getInstance().showReloginView(activity, loginCallBack);
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        // Opens the SDK personal-center view and returns true.
        SdkCenterManger.getInstance().showPersonView(activity);
        return true;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debugMode) {
        if (debugMode) {
            // The flag is passed straight to controlFlowView; this overload changes neither
            // LogUtil nor the SDK debuggable setting.
            SdkCenterManger.getInstance().controlFlowView(activity, true);
        } else {
            SdkCenterManger.getInstance().controlFlowView(activity, false);
        }
    }

    @Override
    public void exit2(Activity activity) {
        // All three steps share one try with an empty catch. If unregistering throws, the release
        // and the preference reset are skipped as well.
        try {
            activity.unregisterReceiver(changeUserReceiver);
            SdkCenterManger.getInstance().DoRelease(activity);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("3k_uid", "");
            // commit writes the cleared "3k_uid" value synchronously.
            editor.commit();
        } catch (Exception e) {

        }
    }

    @Override
    public String getSdkName() {
        return "1.0.0";
    }

    @Override
    public String getSdkVersion() {
        // Short channel tag, sent as the channel field in the login JSON and passed to the
        // order-state query.
        return "jc";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    /**
     * When the change-user broadcast arrives, reports a completed switch through onErrorResult
     * with 0. The pay action is also registered but ignored here.
     */
    private class ChangeUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.fishyoo.change.user")) {
                LogUtil.logDebug("ChangeUserRevice");
                callback.onErrorResult("切换成功", 0);
            }
        }
    }

    @Override
    public void submitExtendData(final Activity activity, final SdkExtendData extendData){
        // Role data is sent only after a login has stored a uid; before that the call does
        // nothing.
        if (!TextUtils.isEmpty(userId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread prepares a looper and asks it to quit safely before loop. loop
                    // then handles only messages already due and returns, so the thread ends.
                    Looper.prepare();
                    RoleData roleData=new RoleData();
                    roleData.setRoleId(extendData.getRoleId());
                    roleData.setRoleName(extendData.getRoleName());
                    roleData.setRoleLevel(extendData.getRoleLevel());
                    roleData.setServerId(extendData.getServceId());
                    roleData.setServerName(extendData.getServceName());
                    roleData.setUserMoney(extendData.getUserMoney());
                    roleData.setVipLevel(extendData.getVipLevel());
                    SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
                    LogUtil.logDebug("******JCPlay role logins******");
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity ) {
        return null;
    }
    @Override
    public void submitRoleInfo3(Activity activity, final SdkExtendData sdkExtendData){
        // Unlike submitExtendData, role creation is sent on the caller's thread and without
        // checking for a logged-in uid.
        RoleData roleData=new RoleData();
        roleData.setRoleId(sdkExtendData.getRoleId());
        roleData.setRoleName(sdkExtendData.getRoleName());
        roleData.setRoleLevel(sdkExtendData.getRoleLevel());
        roleData.setServerId(sdkExtendData.getServceId());
        roleData.setServerName(sdkExtendData.getServceName());
        roleData.setUserMoney(sdkExtendData.getUserMoney());
        roleData.setVipLevel(sdkExtendData.getVipLevel());
        SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
        LogUtil.logDebug("******JCPlay role create******");
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {

    }
}
