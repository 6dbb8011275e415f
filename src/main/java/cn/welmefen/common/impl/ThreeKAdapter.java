/*
 * Adapts the SdkCenterManger platform SDK to the game's channel interfaces: it initializes the
 * SDK, shows login, payment, exit and account screens, and forwards results to the static
 * PayChannelSdk callback. Login results go to the server check through sdkCallback.sendRequest,
 * which later posts message 200 to loginHandler. Payments, launches, exits and level-ups also feed
 * media reporters through shared static parameter maps. When order polling is on, each order is
 * cached in OrderCacheDb and polled until cacheOrderCallback reports it. Most entry points store
 * their Activity in the static currentActivity, which the static handler, callback and
 * cacheOrderExecutePolling read later.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.ExtraDataChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.OrderCacheDb;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.common.util.media.BaseMediaSdkManager;
import cn.welmefen.common.util.media.CacheOrderInfo;
import cn.welmefen.common.util.media.GdtAction;
import cn.welmefen.common.util.media.KuaiShouLog;
import cn.welmefen.common.util.media.PollingUtils;
import cn.welmefen.common.util.media.TouTiaoLog;
import cn.welmefen.common.util.media.UcInfoFlow;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.AnimationCallBack;
import cn.draritro.sdk.api.Common3KCallBack;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.RoleData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeKAdapter implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk, ExtraDataChannelSdk {
    /**
     * Static, so every adapter instance and the static handler and polling callback use the
     * callback passed to the most recent init2.
     */
    protected static PayChannelSdk sdkCallback;
    protected MetaDataUtil metaDataUtil;
    private ChangeUserReceiver changeUserReceiver;
    /**
     * Holds the userId from the last successful login callback and stays empty until then;
     * startPay sends it as the payer unless only-pay mode is on.
     */
    public String uid = "";
    private SdkCenterManger sdkCenter;
    /**
     * Both come from the init constants; startPay picks one per payment by the callback URL type
     * in the manifest metadata.
     */
    private String callbackUrl, altCallbackUrl;
    String appId;
    /**
     * These static maps collect report parameters across calls, so values such as the last price
     * or role level stay in them and go out with later reports.
     */
    private static Map<String, String> gdtParams = new HashMap<String, String>();
    private static Map<String, String> ucParams = new HashMap<String, String>();
    private static Map<String, String> kuaiShouParams = new HashMap<String, String>();
    private static Map<String, String> touTiaoParams = new HashMap<String, String>();
    private static Map<String, String> cacheOrderParams = new HashMap<String, String>();
    /**
     * Static and assigned from instance methods, so it always holds the Activity passed to
     * whichever adapter method ran last.
     */
    private static Activity currentActivity;
    /**
     * Filled from the stored init-day record on later launches; both fields stay empty on the very
     * first launch.
     */
    private String firstInitDay = "";
    private String lifeTime = "";

    private SdkChargeInfo chargeInfo;
    /**
     * Receives the message that sendRequest posts when the login check ends; only what 200 is
     * handled, and other values are ignored.
     */
    private static Handler loginHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The reports run only when the server marked the user as newly registered
                // (is_reg_user == 1); the third reporter also needs its active switch already on.
                case 200:
                    //登陆验签完成回调
                    LogUtil.logDebug("登陆验签完成回调,is_reg_user = " + CommonBackLoginInfo.getInstance().is_reg_user);
                    //注册用户才会调用
                    if(CommonBackLoginInfo.getInstance().is_reg_user == 1) {
                        GdtAction.getInstance().invokeReport(currentActivity, 3000, gdtParams);
                        UcInfoFlow.getInstance().invokeReport(currentActivity, 1000, ucParams);
                        if (KuaiShouLog.getInstance().enableActive(currentActivity)) {
                            KuaiShouLog.getInstance().invokeReport(currentActivity, 3000, kuaiShouParams);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Runs when polling finds a cached order finished; it reuses the static cacheOrderParams map,
     * so each finished order overwrites the previous one's values.
     */
    private static CacheOrderInfo.CacheOrderCallback cacheOrderCallback = new CacheOrderInfo.CacheOrderCallback() {
        @Override
        public void onOrderFinish(CacheOrderInfo cacheOrderInfo) {
            cacheOrderParams.put("orderId", cacheOrderInfo.getOrderId());
            cacheOrderParams.put("price", cacheOrderInfo.getPrice());
            // Both keys get the same price string, because reporters read the paid value under
            // different key names.
            cacheOrderParams.put("amount", cacheOrderInfo.getPrice());
            GdtAction.getInstance().invokeReport(currentActivity, 5000, cacheOrderParams);
            //uc媒体当有用户支付的时候需要上报
            UcInfoFlow.getInstance().invokeReport(currentActivity, 3000, cacheOrderParams);
            // If the active switch was off, it is turned on and the earlier steps 1000 to 4000 are
            // sent in order before the common 5000 report, so the reporter still gets the full
            // sequence.
            if (!KuaiShouLog.getInstance().enableActive(currentActivity)) {
                SdkUtils.saveActiveSwitch(currentActivity, true);
                KuaiShouLog.getInstance().invokeReport(currentActivity, 1000, kuaiShouParams);
                KuaiShouLog.getInstance().invokeReport(currentActivity, 2000, kuaiShouParams);
                KuaiShouLog.getInstance().invokeReport(currentActivity, 3000, kuaiShouParams);
                KuaiShouLog.getInstance().invokeReport(currentActivity, 4000, cacheOrderParams);
            }
            KuaiShouLog.getInstance().invokeReport(currentActivity, 5000, cacheOrderParams);
        }
    };

    public ThreeKAdapter(MetaDataUtil metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    /**
     * Checks the manifest app id and key, builds KkkinitInfo, starts the SDK, registers the
     * broadcast receiver and loads the launch-day record. The init result reaches sdkCallback
     * later from the InitCallBack in initSdkCenter; both early returns report -1 at once and skip
     * receiver registration.
     */
    @Override
    public void init2(Activity currentActivity, SdkInitInfo info,
                      PayChannelSdk sdkCallback) {
        this.currentActivity = currentActivity;
        this.sdkCallback = sdkCallback;
        callbackUrl = info.getConstants().kkkNotifyUrl;
        altCallbackUrl = info.getConstants().baiduCpsUrl;
        //获取应用信息
        metaDataUtil = info.getMetaDataUtil();
        //是游戏的id
        appId = metaDataUtil.getAppId(currentActivity) + "";
        // appId is built by string concatenation, so an unset numeric id shows up as "0" and not
        // as an empty string.
        if (TextUtils.isEmpty(appId) || appId.equals("0")) {
            ToastUtils.showToast(this.currentActivity, "manifest.xml没有填3KWAN_AppID等参数");
            sdkCallback.onInitResult("初始化失败", -1);
            return;
        }
        String appKey = metaDataUtil.getAppKey(currentActivity);
        // Init goes on only when the key is empty or contains '%'; any other key ends in the toast
        // and a -1 result.
        if (TextUtils.isEmpty(appKey) || appKey.contains("%")) {//加密了吗
            // A from id of -1 in SdkInitInfo means "not set", so the from id is read from the
            // manifest metadata.
            KkkinitInfo kkkInfo = new KkkinitInfo();
            // 扩展的数据接口 没有也没事儿
            try {
                Map<String, Object> expand = info.getExpand();
                if (expand != null) {
                    kkkInfo.setExpand(expand);
                }
            } catch (NoSuchMethodError e) {

            }

            //设置渠道编号
            if (info.getFromId3k() != -1) {
                kkkInfo.setFromId("" + info.getFromId3k());
            } else {
                kkkInfo.setFromId(metaDataUtil.getFromId(currentActivity) + "");
            }
            LogUtil.logDebug("chanleId " + kkkInfo.getFromId());
            // Set before the SDK is initialized, so the SDK's debug flag and the local log and
            // toast switches apply during init.
            setDebugMode(info.isDebug());
            kkkInfo.setGameId(metaDataUtil.getAppId(currentActivity) + "");
            kkkInfo.setLandS(info.isLandScape());
            initSdkCenter(currentActivity, info, kkkInfo);
            //改变用户广播
            changeUserReceiver = new ChangeUserReceiver();
            // One receiver handles both the account-change and the payment-result actions; see
            // ChangeUserReceiver.
            IntentFilter filter = new IntentFilter("cn.draritro.change.user");
            filter.addAction("cn.draritro.sdk.pay.action");
            // From API 33 on, the receiver is registered as not exported, so only broadcasts from
            // inside the app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentActivity.registerReceiver(changeUserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                currentActivity.registerReceiver(changeUserReceiver, filter);
            }
            String initDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            //统计数据日志用--start
            if (TextUtils.isEmpty(SdkUtils.getInitDay(currentActivity))) {//判断是否是首次启动
                LogUtil.logDebug("首次启动,将日志记录到sp中...initDay : " + initDay);
                // The record is stored as a one-digit flag, "||", then the day, and the flag
                // starts at "0".
                SdkUtils.saveInitDay(currentActivity, "0||" + initDay);
            } else {
                // For a stored "0||D", substring(3) skips the flag and both bars, giving
                // firstInitDay D, and substring(0, 1) gives lifeTime "0".
                firstInitDay = SdkUtils.getInitDay(currentActivity).substring(3);
                lifeTime = SdkUtils.getInitDay(currentActivity).substring(0, 1);
                LogUtil.logDebug("非首次启动,读取sp中记录的日期...firstInitDay : " + firstInitDay + " , lifeTime : " + lifeTime);
            }
            //统计数据日志用--end
            LogUtil.logDebug("init day : " + initDay + " , first init day : " + firstInitDay);
            // Added before the first reports and kept in the static map, so every later report
            // from that reporter also carries the channel.
            kuaiShouParams.put("channel", "3k");
            if (KuaiShouLog.getInstance().enableActive(currentActivity)) {
                KuaiShouLog.getInstance().invokeReport(currentActivity, 1000, kuaiShouParams);
                KuaiShouLog.getInstance().invokeReport(currentActivity, 2000, kuaiShouParams);
            }
        } else {
            ToastUtils.showToast(this.currentActivity, "3KWAN_AppKey需要DataEnCoderUtil类加密一下");
            sdkCallback.onInitResult("初始化失败", -1);
            return;
        }

    }

    /**
     * Static pass-throughs to the SDK singleton, so they work without an adapter instance.
     */
    public static void initSplash( Activity context,AnimationCallBack animationCallBack){
        SdkCenterManger.getInstance().animation(context,animationCallBack);
    };

    public static boolean isRealName(){
        return  SdkCenterManger.getInstance().isRealName();
    };



    @Override
    public void onResume2(Activity activity) {
    }

    @Override
    public void onPause2(Activity activity) {
    }

    /**
     * Chooses a report by the launch-day record from init2. On the first day it sends 2000. On a
     * later day with flag "0" it sends 6000 once and stores flag "1", so later days fall back to
     * 2000. On the first launch the fields are empty, so the flag check fails and 2000 is sent.
     */
    @Override
    public void onDestroy2(Activity activity) {
        this.currentActivity = activity;
        //统计数据日志用--start
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        LogUtil.logDebug("day : " + day + " , first init day : " + firstInitDay + " , lifeTime : " + lifeTime);
        if (day.equals(firstInitDay)) {//同一天启动了游戏
            GdtAction.getInstance().invokeReport(activity, 2000, gdtParams);
        } else {//非首次启动...lifeTime
            if ("0".equals(lifeTime)) {//没有统计过次日留存
                GdtAction.getInstance().invokeReport(activity, 6000, gdtParams);
                lifeTime = "1";
                SdkUtils.saveInitDay(activity, "1||" + firstInitDay);
            } else {
                GdtAction.getInstance().invokeReport(activity, 2000, gdtParams);
            }
        }
        //统计数据日志用--end
    }

    @Override
    public void onStop2(Activity activity) {

    }

    @Override
    public void onRestart2(Activity activity) {
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode,
                                  int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }

    @Override
    public void exit2(Activity activity) {
        // Every step sits in one try that discards exceptions, so a failure at any step skips the
        // steps after it.
        try {
            if (BaseMediaSdkManager.enablePollingOrder()) {
                PollingUtils.getInstance().pausePolling();
            }
            // unregisterReceiver throws IllegalArgumentException if init2 returned before
            // registering, which ends the block here.
            activity.unregisterReceiver(changeUserReceiver);
            SdkCenterManger.getInstance().DoRelease(activity);
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            final SharedPreferences.Editor editor = preferences.edit();
            // Clears the stored uid preference once the SDK has been released.
            editor.putString("3k_uid", "");
            editor.commit();
        } catch (Exception e) {
        }

    }


    /**
     * Works out the start position of the SDK's floating view, starts the SDK, and maps its init
     * and real-name results onto sdkCallback.
     */
    private void initSdkCenter(final Activity currentActivity, SdkInitInfo info, KkkinitInfo kkkInfo) {
        int[] size = SystemInfoUtil.getScreenSize(currentActivity);
        int location = info.getLocation();
        int y = 0;
        int x = 0;
        // Locations 0 to 7 map to the left edge, right edge and horizontal middle. For example,
        // location 4 on a 1080x1920 screen gives x = 1080 and y = 960, and unknown values fall
        // back to 0,0.
        switch (location) {
            case 0:
                x = 0;
                y = 0;
                break;
            case 1:
                x = 0;
                y = size[1] / 2;
                break;
            case 2:
                x = 0;
                y = size[1];
                break;
            case 3:
                x = size[0];
                y = 0;
                break;
            case 4:
                x = size[0];
                y = size[1] / 2;
                break;
            case 5:
                x = size[0];
                y = size[1];
                break;
            case 6:
                x = size[0] / 2;
                y = 0;
                break;
            case 7:
                x = size[0] / 2;
                y = size[1];
                break;
            default:
                x = 0;
                y = 0;
                break;
        }
        // Explicit coordinates replace the preset only when at least one of them is non-zero. x is
        // passed as given, while y is a fraction of the height, so 0.25 on a 1920-pixel screen
        // gives 480, with the fraction cut off by the int cast.
        if (info.getxLocation() == 0 && info.getyLocation() == 0.0f) {
            kkkInfo.setxLocation(x);
            kkkInfo.setyLocation(y);
        } else {
            kkkInfo.setxLocation(info.getxLocation());
            kkkInfo.setyLocation((int) (info.getyLocation() * size[1]));
        }
        sdkCenter = SdkCenterManger.getInstance();
        // Code 0 from the SDK becomes "success, 0" and any other code becomes "failure, -1".
        sdkCenter.init(currentActivity, kkkInfo, new InitCallBack() {
            @Override
            public void callback(int code, String desc) {
                LogUtil.logDebug("code: " + code + " ,desc: " + desc);
                if (code == 0) {
                    sdkCallback.onInitResult("初始化成功", 0);
                } else {
                    sdkCallback.onInitResult("初始化失败", -1);
                }
            }
        });
        sdkCenter.setCommon3KSdkCallBack(new Common3KCallBack() {
            @Override
            public void realNameOnFinish(int finish) {
                sdkCallback.onRealNameResult(finish);
            }
        });
    }

    /**
     * Shared by login2 and switchAccount2. On code 0 it records the real-name and phone-binding
     * state, stores uid and sends the signed login for server checking. Any other code goes
     * straight to notifyResult.
     */
    private LoginCallBack loginCallBack = new LoginCallBack() {
        /**
         * 返回结果
         *
         * @param code    0 开始登录游戏
         * @param userId  账号ID
         * @param time    时间戳
         * @param sign    签名
         * @param message 信息
         */
        @Override
        public void callback(int code, String userId, String time, String sign, String message) {
            // Cleared first, so a user without a bound phone does not keep the number from an
            // earlier login.
            CommonBackLoginInfo.getInstance().phone = "";
            if (code == 0) {
                if (isRealName()){
                    CommonBackLoginInfo.getInstance().is_realname = 1;
                }else {
                    CommonBackLoginInfo.getInstance().is_realname = 0;
                }

                if(!TextUtils.isEmpty(SdkCenterManger.getInstance().getUserPhone())){
                    CommonBackLoginInfo.getInstance().is_bind_phone = 1;
                    CommonBackLoginInfo.getInstance().phone = SdkCenterManger.getInstance().getUserPhone();
                }else {
                    CommonBackLoginInfo.getInstance().is_bind_phone = 0;
                }

                // uid is kept for payment and role reports; submitExtendData skips reporting while it
                // is empty.
                uid = userId;
                // A JSONException only leaves keys out; the request is still sent with whatever
                // was added.
                JSONObject loginJson = new JSONObject();
                try {
                    loginJson.put("uid", userId);
                    loginJson.put("time", time);
                    loginJson.put("sign", sign);
                    loginJson.put("channel", getSdkVersion());
                    loginJson.put("game_id", metaDataUtil.getRhGameId(currentActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //服务器登陆验签接口
                sdkCallback.sendRequest(userId, "", loginJson, null, loginHandler);
            } else {
                //登陆失败回调
                sdkCallback.notifyResult(code);
            }

        }
    };


    /**
     * Both account screens report through loginCallBack, so their results follow the same path.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.currentActivity = activity;
        SdkCenterManger.getInstance().showloginView(currentActivity, loginCallBack);
    }

    /**
     * Falls back to the built-in version string when the linked SDK has no getVersion method at
     * runtime.
     */
    @Override
    public String getSdkName() {
        String version = "4.3.5";
        try {
            if (sdkCenter == null) {
                sdkCenter = SdkCenterManger.getInstance();
            }
            version = sdkCenter.getVersion();
        } catch (NoSuchMethodError e) {
        }
        return version;
    }

    /**
     * Sends the payment-start reports and caches the order for polling when that is enabled. It
     * then builds KkkPayInfo and opens the SDK payment screen, which reports the outcome by
     * broadcast to ChangeUserReceiver.
     */
    @Override
    public void startPay(Activity currentActivity, SdkChargeInfo chargeInfo) {
        this.currentActivity = currentActivity;
        this.chargeInfo = chargeInfo;
        LogUtil.logDebug("3k pay");
        //gdt媒体调用
        gdtParams.put("price", chargeInfo.getAmount() + "");
        gdtParams.put("orderId", chargeInfo.getOrderId());
        GdtAction.getInstance().invokeReport(currentActivity, 4000, gdtParams);

        //uc媒体当有用户发起支付的时候需要上报
        ucParams.put("amount", chargeInfo.getAmount() + "");
        UcInfoFlow.getInstance().invokeReport(currentActivity, 2000, ucParams);

        if (KuaiShouLog.getInstance().enableActive(currentActivity)) {
            kuaiShouParams.put("amount", chargeInfo.getAmount() + "");
            KuaiShouLog.getInstance().invokeReport(currentActivity, 4000, kuaiShouParams);
        }
        //需要打开轮询检测支付的媒体
        if (BaseMediaSdkManager.enablePollingOrder()) {
            // The order is stored with the current time and two zero counters before polling
            // starts, so cacheOrderExecutePolling can resume it after a restart.
            CacheOrderInfo cacheOrderInfo = new CacheOrderInfo(chargeInfo.getOrderId(), String.valueOf(chargeInfo.getAmount()), String.valueOf(System.currentTimeMillis()), 0, 0);
            OrderCacheDb.insertOrder(currentActivity, cacheOrderInfo);
            try {
                PollingUtils.getInstance().executePolling(currentActivity, cacheOrderInfo, sdkCallback, cacheOrderCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        KkkPayInfo kkkPayInfo = new KkkPayInfo();
        //扩展参数 没有也没事
        Map<String, Object> expand = null;

        // The catch lets payment go on without the extra map when a linked class lacks getExpand
        // or setExpand at runtime.
        try {
            expand = chargeInfo.getExpand();
            if (expand == null) {
                expand = new HashMap<>();
            }
            expand.put("pay_channel_id", chargeInfo.getPayChannelId());
            expand.put("rh_game_id", metaDataUtil.getRhGameId(currentActivity));
            expand.put("game_name", metaDataUtil.getGameName(currentActivity));
            expand.put("channel", getSdkVersion());
            expand.put("out_order_id", chargeInfo.getOrderId());
            if (expand != null) {
                kkkPayInfo.setExpand(expand);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        // In only-pay mode the role id is sent as the payer's uid, so no login is needed.
        // Otherwise the logged-in uid is used.
        if (chargeInfo.isOnlyNeedPay()) {//只支付模式
            kkkPayInfo.setUid(chargeInfo.getRoleId());
            kkkPayInfo.setIsOnlyPay(true);
        } else {
            kkkPayInfo.setUid(uid);
            kkkPayInfo.setIsOnlyPay(false);
        }
        // The amount is divided by 100 before it goes to the SDK, so 600 becomes 6.
        kkkPayInfo.setAmount(chargeInfo.getAmount() / 100);
        kkkPayInfo.setCallbackInfo(chargeInfo.getOrderId());
        // Callback URL type 128 from the metadata selects the alternate notify URL, and every
        // other value selects the normal one.
        if (metaDataUtil.getCallbackUrlType(currentActivity) == 128) {
            kkkPayInfo.setCallbackURL(altCallbackUrl);
        }
        else {
            kkkPayInfo.setCallbackURL(callbackUrl);
        }
        kkkPayInfo.setServerId(chargeInfo.getServerId());
        kkkPayInfo.setServerName(chargeInfo.getServerName());
        kkkPayInfo.setRoleId(chargeInfo.getRoleId());
        kkkPayInfo.setTimesTamp(System.currentTimeMillis() + "");
        kkkPayInfo.setClientSecret(metaDataUtil.getAppKey(currentActivity));
        SdkCenterManger.getInstance().showChargeView(currentActivity, kkkPayInfo);
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
        return null;
    }

    /**
     * Opens the SDK's exit dialog and always returns true at once. The choice arrives later in the
     * callback: code 0 reports exit result 0 plus an exit report, and any other code reports 2.
     */
    @Override
    public boolean isSupported(Activity activity) {
        this.currentActivity = activity;
        SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(String msg, int code) {
                if (code == 0) {
                    sdkCallback.onExitResult(msg, 0);
                    UcInfoFlow.getInstance().invokeReport(activity, 6000, null);
                } else {
                    sdkCallback.onExitResult(msg, 2);
                }
            }
        });
        return true;
    }

    /**
     * Opens the SDK's re-login screen, whose result flows through loginCallBack like a normal
     * login.
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        this.currentActivity = activity;
        SdkCenterManger.getInstance().showReloginView(currentActivity, loginCallBack);

    }


    /**
     * Opens the SDK's personal-center view and always returns true.
     */
    @Override
    public boolean hasExitDialog(Activity activity) {
        this.currentActivity = activity;
        SdkCenterManger.getInstance().showPersonView(activity);
        return true;
    }

    /**
     * Does nothing until a login has set uid. Otherwise it copies the role fields into RoleData
     * and submits them on a new thread.
     */
    @Override
    public void submitExtendData(final Activity activity, final SdkExtendData data) {
        if (!TextUtils.isEmpty(uid)) {
            //在子线程中提交角色登录数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper, presumably because the SDK call needs
                    // one; the loop ends once the messages queued by the call are handled.
                    Looper.prepare();
                    RoleData roleData = new RoleData();
                    roleData.setRoleId(data.getRoleId());
                    roleData.setRoleName(data.getRoleName());
                    roleData.setRoleLevel(data.getRoleLevel());
                    roleData.setServerId(data.getServceId());
                    roleData.setServerName(data.getServceName());
                    roleData.setUserMoney(data.getUserMoney());
                    roleData.setVipLevel(data.getVipLevel());
                    SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
                    LogUtil.logDebug("******kkk role logins******");
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    public static int getUserAge(){
        return SdkCenterManger.getInstance().getUserAge();
    };

    /**
     * Sends the role-creation data on the calling thread, unlike submitExtendData, and then sends
     * a role-creation report.
     */
    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData data) {
        RoleData roleData = new RoleData();
        roleData.setRoleId(data.getRoleId());
        roleData.setRoleName(data.getRoleName());
        roleData.setRoleLevel(data.getRoleLevel());
        roleData.setServerId(data.getServceId());
        roleData.setServerName(data.getServceName());
        roleData.setUserMoney(data.getUserMoney());
        roleData.setVipLevel(data.getVipLevel());
        SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
        LogUtil.logDebug("******kkk role create******");
        UcInfoFlow.getInstance().invokeReport(activity, 4000, null);
    }

    /**
     * The level goes under a different key for each of the two reporters and stays in both static
     * maps for later reports.
     */
    @Override
    public void submitLevelUp(Activity activity, SdkExtendData data) {
        LogUtil.logDebug("level : " + data.getRoleLevel());
        ucParams.put("roleLevel", data.getRoleLevel());
        UcInfoFlow.getInstance().invokeReport(activity, 5000, ucParams);
        touTiaoParams.put("gamerole_level", data.getRoleLevel());
        TouTiaoLog.getInstance().invokeReport(activity, 9000, touTiaoParams);
    }

    /**
     * Sets the SDK's debug flag and the local log and toast switches together, so both always
     * share one state.
     */
    public void setDebugMode(boolean debug) {
        if (debug) {
            SdkCenterManger.getInstance().setDebuggable(true);
            LogUtil.debugEnabled = true;
            ToastUtils.enabled = true;
        } else {
            SdkCenterManger.getInstance().setDebuggable(false);
            LogUtil.debugEnabled = false;
            ToastUtils.enabled = false;
        }
    }

    /**
     * This overload switches the SDK's floating view on or off through controlFlowView.
     */
    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        if (debug) {
            SdkCenterManger.getInstance().controlFlowView(activity, true);
        } else {
            SdkCenterManger.getInstance().controlFlowView(activity, false);
        }
    }


    /**
     * Returns a map whose "ext" entry is a JSON object holding app_id, or null if building the
     * JSON throws. appId is only set by init2, so calls made before it carry no id.
     */
    @Override
    public HashMap<String, String> getExtraParams(Activity activity, String type) {

        String ext = "";

        JSONObject extJson = new JSONObject();

        HashMap<String, String> param = null;
        try {
            extJson.put("app_id", appId);


            ext = extJson.toString();
            param = new HashMap<String, String>();
            param.put("ext", ext);
        } catch (JSONException e) {
            Log.e("commonsdk", "3k put ext JSONException");
            e.printStackTrace();
        }


        return param;
    }

    @Override
    public JSONObject getExtraJson(Activity activity, String type) {
        return null;
    }

    /**
     * The media config loads with a callback, and the report in onFinish runs once loading ends.
     * The other reports and the SDK's plugin init run straight away.
     */
    @Override
    public void onAppCreate(final Application application) {
        //初始化ucmedia
        UcInfoFlow.getInstance().initUcMedia(application, "3k");
        UcInfoFlow.getInstance().setDebugModel(application);
        //初始化媒体配置
        BaseMediaSdkManager.initMediaSdkCfg(application, new BaseMediaSdkManager.MediaCfgApiCallback() {
            @Override
            public void onFinish() {
                TouTiaoLog.getInstance().invokeReport(application, 1000, null);
            }
        });
        //gdt媒体进行上报
        GdtAction.getInstance().invokeReport(application, 1000, gdtParams);
        LogUtil.logDebug("3k.initGamesApi");
        SdkCenterManger.getInstance().initPluginInApplication(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    /**
     * Reads the static currentActivity, so an adapter method that stores an Activity has to run
     * first. The table is created before it is queried, and each cached order gets its own try, so
     * one failing order does not stop polling of the rest.
     */
    public static void cacheOrderExecutePolling () {
        OrderCacheDb.createTable(currentActivity);
        //需要打开轮询检测支付的媒体
        if (BaseMediaSdkManager.enablePollingOrder()) {
            LogUtil.logDebug("开始轮询缓存在db中的订单信息");
            List<CacheOrderInfo> list = OrderCacheDb.queryAllOrders(currentActivity);
            for (CacheOrderInfo cacheOrderInfo : list) {
                LogUtil.logDebug("缓存订单号 : " + cacheOrderInfo.getOrderId() + " 开始轮询");
                try {
                    PollingUtils.getInstance().executePolling(currentActivity, cacheOrderInfo, sdkCallback, cacheOrderCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtil.logDebug("不需要处理缓存的订单");
        }
    }

    /****
     *
     *
     * 接收切换用户的广播
     *
     */
    private class ChangeUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A pay broadcast is ignored when payAnsweredByChannel returns true. A missing
            // "result" extra defaults to -1, which counts as not completed.
            if (intent.getAction().equals("cn.draritro.change.user")) {
                LogUtil.logDebug("ChangeUserRevice");
                sdkCallback.onSwitchAccountResult("切换成功", 0);
            } else if (intent.getAction().equals("cn.draritro.sdk.pay.action") && !payAnsweredByChannel()) {
                if (intent.getIntExtra("result", -1) == 0) {
                    sdkCallback.onRoleUpdate("充值完成", 0);
                } else {
                    sdkCallback.onRoleUpdate("充值未完成", -1);
                }
            }
        }
    }


    /** True once a channel built on the 3K platform has its own receiver answer the pay broadcast. */
    protected boolean payAnsweredByChannel() {
        return false;
    }

    /**
     * The "channel" value sent in the login JSON and the payment extra map.
     */
    @Override
    public String getSdkVersion() {
        return "3k";
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
}
