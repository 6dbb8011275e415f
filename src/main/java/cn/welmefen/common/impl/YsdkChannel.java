/*
 * Connects the caller's ChannelSdk interfaces to Tencent YSDK login and recharge, and sends
 * StatService, TeaAgent and GdtAction reports along the way. init2 must come first: it sets the
 * static sdkCallback and currentActivity, reads ysdkconf.ini and registers YsdkCallback with YSDK.
 * login2 shows a LoginDialog whose buttons call YSDKApi.login, and YSDK answers in OnLoginNotify.
 * That callback fills userInfo and loginParams and, once login2 has been called, reports the login
 * through noticeLogin. createPayInfo builds the server pay JSON and sets kkkPay, which startPay
 * reads to pay through KkkSdkPlugin or YSDKApi.recharge; OnPayNotify turns a recharge result into
 * an order JSON for the caller. YsdkCallback and the retry thread reach the dialog and pay-state
 * notices by posting message codes to one Handler.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.ExtraDataChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.QQuserInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.LoginDialog;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.OrderCacheDb;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.common.util.media.BaseMediaSdkManager;
import cn.welmefen.common.util.media.CacheOrderInfo;
import cn.welmefen.common.util.media.GdtAction;
import cn.welmefen.common.util.media.PollingUtils;
import cn.welmefen.control.SdkUrlConfig;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.bitmap.ScreenCaputureUtils;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkChannel implements ChannelSdk, ActivityChannelSdk, ApplicationChannelSdk, ExtraDataChannelSdk {
    /**
     * Set by loadYsdkConfig to "test" or "online" from the YSDK_URL line, or left null when no
     * such line matches. It is sent as "type" in the login, pay and order JSON.
     */
    String ysdkEnv = null;
    protected MetaDataUtil metaDataUtil;
    /**
     * Zero means not yet read. getPlatformCode then loads the code from metadata and caches any
     * non-zero value.
     */
    protected int platformCode = 0;
    /**
     * Set for each order by createPayInfo and read by startPay: true routes the payment to
     * KkkSdkPlugin.pay instead of YSDKApi.recharge. It starts false, so startPay without an
     * earlier createPayInfo uses recharge.
     */
    boolean kkkPay = false;
    SdkUrlConfig constants;
    /**
     * Static so that the static cacheOrderCallback and cacheOrderExecutePolling can reach it. Most
     * entry methods overwrite it, and readLoginType and saveLoginType open SharedPreferences
     * through it.
     */
    protected static Activity currentActivity;
    private String qqAppId;
    /**
     * Becomes true on the first login2 and nothing sets it back. Until then OnLoginNotify keeps a
     * YSDK auto-login silent and raises no failure callback.
     */
    private boolean loginRequested = false;
    private SdkInitInfo initInfo;
    /**
     * Keeps KkkSdkPlugin.init to one call per instance, even if init2 runs again.
     */
    boolean kkkInitDone = false;
    boolean useOwnPay, ownPayInitDone;
    private SdkFlag sdkFlag;
    private LoginDialog loginDialog;
    /**
     * Rebuilt on every successful OnLoginNotify and handed to sdkCallback.sendRequest by
     * noticeLogin. It is null until the first login.
     */
    JSONObject loginParams = null;
    protected String lastOrderId;
    /**
     * Saved by startPay for OnPayNotify, which divides the paid amount by it to get the order
     * amount.
     */
    protected int payRate;
    /**
     * True after init2 and after a successful login. clearLoginState clears it, and so does login2
     * whenever it has to show the full dialog. Only while it is true does login2 offer the
     * countdown and do the dialog buttons compare the existing user's login type.
     */
    private boolean autoLoginEnabled;
    /**
     * Holds "qq" or "wx" for the current or last platform. It is null in login2 when nothing is
     * saved and "" after clearLoginState. When a dialog button picks a different platform, YSDK is
     * logged out before the new login.
     */
    private String loginType;
    /**
     * Guards noticeLogin so the server login request is sent once per login2 or switchAccount2
     * call; both of those reset it.
     */
    private boolean loginNotified;
    /**
     * Static so that the static polling code can pass it on; init2 assigns it.
     */
    static PayChannelSdk sdkCallback;
    /**
     * Holds the tokens, openid and platform of the YSDK login, filled by OnLoginNotify. It is null
     * before login and after clearLoginState or exit2, so the pay and extra-data code needs a
     * finished login.
     */
    QQuserInfo userInfo;
    /**
     * Read once in init2. The WeChat button uses it only to show a toast; the login starts either
     * way.
     */
    private static boolean wxInstalled;

    // 头条数数上报相关字段
    private boolean toutiaoEnabled;
    /**
     * Read from metadata in init2 and passed to TeaAgent.init. toutiaoEnabled gates every
     * TeaAgent, EventUtils and AppLogNewUtils call in this class.
     */
    private String toutiaoAppName;
    private String toutiaoAid;
    private String toutiaoChannel;

    // 广点通数据上报相关字段
    private static Map<String, String> reportParams = new HashMap<>();
    // 广点通轮询缓存订单逻辑
    private static Map<String, String> cacheOrderParams = new HashMap<>();
    /**
     * Passed to PollingUtils.executePolling from startPay and cacheOrderExecutePolling.
     * onOrderFinish copies the order id and price into the shared static cacheOrderParams map,
     * then sends GdtAction report 5000 against currentActivity.
     */
    private static CacheOrderInfo.CacheOrderCallback cacheOrderCallback = new CacheOrderInfo.CacheOrderCallback() {
        @Override
        public void onOrderFinish(CacheOrderInfo order) {
            cacheOrderParams.put("orderId", order.getOrderId());
            cacheOrderParams.put("price", order.getPrice());
            GdtAction.getInstance().invokeReport(currentActivity, 5000, cacheOrderParams);
        }
    };

    /**
     * Loaded in init2 from the saved init-day string. firstInitDay is the day after the flag
     * prefix, and lifeTime is the single flag digit. Both stay empty on the run that first saves
     * the string, so onDestroy2 then takes its last branch.
     */
    private String firstInitDay = "";
    private String lifeTime = "";

    public YsdkChannel(MetaDataUtil metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, PayChannelSdk callback) {
        currentActivity = activity;
        this.initInfo = initInfo;
        sdkCallback = callback;
        constants = initInfo.getConstants();
        // The metadata helper from initInfo replaces the one given to the constructor for the rest
        // of this instance.
        metaDataUtil = initInfo.getMetaDataUtil();
        sdkFlag = initInfo.getSdkFlag();
        // Reads the platform id into the cache before any pay call; getSdkVersion reuses it.
        platformCode = getPlatformCode(activity);
        // Drops any earlier login, so login2 shows the full dialog until YSDK delivers a new
        // OnLoginNotify.
        userInfo = null;
        // Runs before YSDKApi.onCreate. If ysdkconf.ini cannot be opened it throws a
        // RuntimeException, which ends init2 before any listener is registered.
        loadYsdkConfig(activity);
        YSDKApi.onCreate(activity);// 初始化YSDK
        LogUtil.logDebug("YSDKApi.onCreate");
        // Two YsdkCallback instances serve as the user and crash listeners; startPay creates
        // another one for each recharge.
        YSDKApi.setUserListener(new YsdkCallback());// 设置登录回调
        YSDKApi.setBuglyListener(new YsdkCallback());
        // Handled after setUserListener, so any user callback YSDK raises for the launch intent
        // finds YsdkCallback in place.
        YSDKApi.handleIntent(currentActivity.getIntent());
        // 统计sdk初始化
        configureStat(initInfo.isDebug());
        String mtaAppKey = metaDataUtil.getQqAppKey(activity);
        StatConfig.setAppKey(activity, mtaAppKey);
        // A failure to start StatService is only logged, and initialisation goes on.
        try {
            StatService.startStatService(activity, mtaAppKey, "2.0.0");
            Log.i("commonsdk", "MTA start success.");
        } catch (Exception e) {
            Log.e("commonsdk", "MTA start failed.");
        }
        // 头条数数埋点sdk初始化
        String[] toutiaoParams = metaDataUtil.getToutiaoParams(activity);
        // The metadata array is read by position: app name, aid, channel, then the enable flag as
        // text. Boolean.parseBoolean gives false for anything but "true" in any case.
        if (toutiaoParams != null) {
            toutiaoAppName = toutiaoParams[0];
            toutiaoAid = toutiaoParams[1];
            toutiaoChannel = toutiaoParams[2];
            toutiaoEnabled = Boolean.parseBoolean(toutiaoParams[3]);
            LogUtil.logDebug("--------头条埋点初始化参数--------");
            LogUtil.logDebug("AppLog.init() toutiaoAppName = " + toutiaoAppName + ",toutiaoAid = " + toutiaoAid + ",toutiaoAid = " + toutiaoChannel + ",isSyToutiao = " + toutiaoEnabled);
        } else {
            toutiaoEnabled = false;
        }
        if (toutiaoEnabled) {
            LogUtil.logDebug("--------头条埋点初始化--------");
            // The aid must be numeric text. Otherwise Integer.parseInt throws
            // NumberFormatException, and init2 does not catch it.
            TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(toutiaoAppName).setChannel(toutiaoChannel).setAid(Integer.parseInt(toutiaoAid)).createTeaConfig());
        }
        // In qq3k mode, KkkSdkPlugin is initialised at most once per instance.
        if (metaDataUtil.isQq3kMode(activity) && !kkkInitDone) {
            KkkSdkPlugin.init(activity, this.initInfo);
            kkkInitDone = true;
        }
        // Success is reported as soon as the steps above have returned.
        sdkCallback.onInitResult("初始化成功", 0);
        // Lets login2 and the dialog buttons treat an existing user as an auto-login until a
        // dialog branch or clearLoginState turns this off.
        autoLoginEnabled = true;
        // 判断是否安装微信
        wxInstalled = AppUtils.isPackageInstalled(activity, WECHAT_PACKAGE);
        //设置截屏能力
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                // Whenever YSDK asks for an image, this captures the activity given to init2, not
                // the later currentActivity.
                return ScreenCaputureUtils.doCaputure(activity);
            }
        });
        //注册分享回调
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {

            // Share results are received and ignored.
            @Override
            public void onSuccess(ShareRet shareRet) {

            }

            @Override
            public void onError(ShareRet shareRet) {

            }

            @Override
            public void onCancel(ShareRet shareRet) {

            }
        });

        // Builds the day as "yyyy-MM-dd" text; onDestroy2 uses the same pattern, so the two
        // strings can be compared with equals.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());

        // 解析当前日期与首次初始化日期
        if (TextUtils.isEmpty(SdkUtils.getInitDay(currentActivity))) {
            // First run: stores flag 0, then "||", then today's day. firstInitDay and lifeTime
            // stay empty for this run.
            SdkUtils.saveInitDay(currentActivity, "0||" + day);
        } else {
            // Later runs: substring(3) skips the flag digit and "||" to get the saved day, and
            // substring(0, 1) takes the flag. The flag is "0" until onDestroy2 sends its next-day
            // report and saves "1".
            firstInitDay = SdkUtils.getInitDay(currentActivity).substring(3);
            lifeTime = SdkUtils.getInitDay(currentActivity).substring(0, 1);
        }

        LogUtil.logDebug("init day : " + day + " , first init day : " + firstInitDay);
    }

    /**
     * Debug builds turn on StatService debug logging and leave exception capture off. Release
     * builds do the reverse and send reports at app launch.
     */
    private void configureStat(boolean isDebug) {
        if (isDebug) {
            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        } else {
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
        }
    }

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String SHARED_USER_INFO = "userinfo";
    private static final String SHARED_LOGIN_TYPE = "logintype";

    /**
     * Builds the dialog and wires its callbacks. The cancel listener, both login buttons and
     * onDirectLogin clear loginDialogShowing, so handler message 1 may show the dialog again.
     */
    private void initLoginDialog(final Activity activity) {
        loginDialog = new LoginDialog(activity, sdkFlag);
        // Cancelling reports login result code 2 and starts no login.
        loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loginDialogShowing = false;
                sdkCallback.onLoginResult("关闭登陆界面", 2);
            }
        });

        // With auto-login on, a user already logged in by QQ only confirms the countdown, and no
        // new login starts. A user of the other platform is logged out and forgotten first.
        loginDialog.setQqLoginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialogShowing = false;
                loginDialog.hide();
                if (autoLoginEnabled) {
                    if (userInfo.loginType.equals("qq")) {
                        loginDialog.confirmAutoLogin();
                        LogUtil.logDebug("已经授权自动登录，取消qq事件，通知登录");
                        return;
                    } else {
                        loginDialog.cancelAutoLogin();
                        LogUtil.logDebug("取消自动登录，清除票据");
                        clearLoginState();
                    }
                }
                // If the previous type differs, YSDKApi.logout runs before the QQ login. With no
                // previous type or the same type, the login starts directly.
                if (loginType != null && (!loginType.equals("qq"))) {
                    YSDKApi.logout();
                    loginType = "qq";
                    loginPlatform(0, true);
                } else {
                    loginPlatform(0, false);
                }
                // Saved before YSDK answers. Every failure branch of OnLoginNotify resets it to ""
                // through clearLoginState.
                saveLoginType("qq");
                // A missing QQ app only brings up a toast; the login call has already been made.
                if (!AppUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
                    ToastUtils.showToast(activity, "未安装QQ");
                }
            }
        });

        // Works like the QQ listener, for WeChat: platform 1 and type "wx", and a toast when
        // wxInstalled is false.
        loginDialog.setWxLoginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialogShowing = false;
                loginDialog.hide();
                if (autoLoginEnabled) {
                    if (userInfo.loginType.equals("wx")) {
                        loginDialog.confirmAutoLogin();
                        LogUtil.logDebug("已经授权自动登录，取消wx事件，通知登录");
                        return;
                    } else {
                        loginDialog.cancelAutoLogin();
                        LogUtil.logDebug("取消自动登录，清除票据");
                        clearLoginState();
                    }
                }
                if (loginType != null && (!loginType.equals("wx"))) {
                    YSDKApi.logout();
                    loginType = "wx";
                    loginPlatform(1, true);
                } else {
                    loginPlatform(1, false);
                }
                saveLoginType("wx");
                if (!wxInstalled) {
                    ToastUtils.showToast(activity, "未安装微信,进行微信扫码登陆");
                }
            }
        });

        // onDirectLogin reports the existing login through noticeLogin only when userInfo carries
        // an openid. onSwitchAccount drops the session and shows the platform buttons in the same
        // dialog.
        loginDialog.setCallback(new LoginDialog.DialogCallback() {
            @Override
            public void onDirectLogin() {
                loginDialogShowing = false;
                LogUtil.logDebug("自动登录发送登录回调");
                if (userInfo != null && (!TextUtils.isEmpty(userInfo.openid))) {
                    LogUtil.logDebug("自动登录发送登录回调");
                    noticeLogin();
                }
            }

            @Override
            public void onSwitchAccount() {
                LogUtil.logDebug("login dialog onSwitchUser");
                switchAccount(activity);
                loginDialog.showLoginButtons();
            }
        });
    }

    /**
     * Maps 0 to QQ and 1 to WeChat, records the type and asks YSDK to log in; any other value does
     * nothing. The result arrives later in YsdkCallback.OnLoginNotify.
     */
    private void loginPlatform(int platform, boolean initWx) {
        switch (platform) {
            case 0: {
                loginType = "qq";
                YSDKApi.login(ePlatform.QQ);
                break;
            }
            case 1: {
                loginType = "wx";
                YSDKApi.login(ePlatform.WX);
                break;
            }
        }
    }

    /**
     * Checks the permission against this app's package name through PackageManager; login2 uses it
     * for READ_PHONE_STATE.
     */
    private boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return (pm.checkPermission(permission, AppUtils.getPackageName(context)) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Set by handler message 1 when it shows the dialog, and cleared by the dialog callbacks. The
     * retry thread in OnLoginNotify polls it to stop posting once the dialog is up.
     */
    boolean loginDialogShowing = false;

    /**
     * Starts the login flow. The outcome arrives through OnLoginNotify or a dialog callback, not
     * through a return value.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        currentActivity = activity;
        // Without READ_PHONE_STATE, the login fails at once with code -1 and no dialog is built.
        boolean permissionPhoneState = hasPermission(activity, "android.permission.READ_PHONE_STATE");
        if (!permissionPhoneState) {
            ToastUtils.showToast(activity, "无法进行登陆，需要授予相关权限");
            sdkCallback.onLoginFail(-1);
            return;
        }
        LogUtil.logDebug("登陆开始--");
        // From here on, OnLoginNotify forwards successful logins to noticeLogin and reports
        // failures to the caller.
        if (!loginRequested) {
            loginRequested = true;
        }
        loginNotified = false;
        // An empty saved type becomes null, so one null check below detects that no type is saved.
        loginType = readLoginType();
        if (loginType.equals("")) {
            loginType = null;
        }
        LogUtil.logDebug("最后一次登陆type为 " + loginType);

        // Built lazily. exit2 and handler message 1001 set it back to null, so it is rebuilt on
        // the next call.
        if (loginDialog == null) {
            LogUtil.logDebug("qqLoginDialog is null,initLoginDialog");
            initLoginDialog(activity);
        }
        // Three cases. With no saved type, the dialog is shown. With a saved type but no YSDK user
        // yet, it is also shown. With a saved type and a user, a countdown labelled QQ or 微信
        // appears when auto-login is on, and nothing is shown when it is off.
        if (loginType == null) {
            autoLoginEnabled = false;
            loginDialog.show();
            LogUtil.logDebug("qqLoginDialog.show ");
        } else {
            if (userInfo == null) {
                autoLoginEnabled = false;
                loginDialog.show();
                LogUtil.logDebug("user is null, qqLoginDialog.show ");
            } else {
                if (autoLoginEnabled) {
                    LogUtil.logDebug("自动登录，弹出自动登录窗口");
                    if (this.userInfo != null) {
                        LogUtil.logDebug("user != null 弹出登录窗口 ");
                        if (this.loginType.equals("qq")) {
                            loginDialog.showAuthorizedCountdown("QQ");
                        } else {
                            loginDialog.showAuthorizedCountdown("微信");
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the order and may start result polling. It then pays through KkkSdkPlugin or
     * YSDKApi.recharge, depending on the kkkPay flag left by createPayInfo.
     */
    @Override
    public void startPay(final Activity activity, final SdkChargeInfo payInfo) {
        currentActivity = activity;

        // 头条数数埋点支付事件
        if (toutiaoEnabled) {

            LogUtil.logDebug("--------头条埋点支付事件--------");
            // The purchase event gets the amount divided by 100, so 600 becomes 6.
            EventUtils.setPurchase(null, payInfo.getProductName(), payInfo.getProductIdCp(), 1, null, null, true, payInfo.getAmount() / 100);
        }

        // The static reportParams map keeps this order's price and id after the call. Later
        // GdtAction reports from handler message 200 and onDestroy2 send the same values.
        reportParams.put("price", payInfo.getAmount() + "");
        reportParams.put("orderId", payInfo.getOrderId());
        GdtAction.getInstance().invokeReport(activity, 4000, reportParams);
        // The order is stored in OrderCacheDb before polling starts, so cacheOrderExecutePolling
        // can resume it later. A polling exception is printed, and the payment still goes ahead.
        if (BaseMediaSdkManager.enablePollingOrder()) {
            // 网络轮询支付结果逻辑
            CacheOrderInfo cacheOrder = new CacheOrderInfo(payInfo.getOrderId(), String.valueOf(payInfo.getAmount()), String.valueOf(System.currentTimeMillis()), 0, 0);
            OrderCacheDb.insertOrder(activity, cacheOrder);
            try {
                PollingUtils.getInstance().executePolling(activity, cacheOrder, sdkCallback, cacheOrderCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        payRate = payInfo.getRate();
        lastOrderId = payInfo.getOrderId();

        LogUtil.logDebug("is kkk Pay = " + kkkPay);

        // When kkkPay is true but the metadata is not in qq3k mode, neither branch pays.
        if (kkkPay) {
            if (metaDataUtil.isQq3kMode(currentActivity)) {
                KkkSdkPlugin.pay(activity, payInfo, metaDataUtil, getSdkVersion());
            }
        } else {
            // Needs a drawable named pay_icon in the app's package; if it is missing, payBitmap is null
            // and compress throws.
            Bitmap payBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName()));
            // 图片转字节
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            payBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] appResData = stream.toByteArray();
            if (appResData != null) {
                Log.d("commonsdk", "图片appResData != null");
            } else {
                Log.d("commonsdk", "图片appResData == null");
            }

            LogUtil.logDebug("getAmount() = " + payInfo.getAmount());
            LogUtil.logDebug("getRate() = " + payInfo.getRate());
            // The recharge amount is amount / 100 times rate. For amount 600 and rate 10, the
            // string is "60".
            String money = (payInfo.getAmount() / 100) * payInfo.getRate() + "";
            String zoneId = metaDataUtil.getRechargeZoneId(activity);
            LogUtil.logDebug("money = " + money);
            LogUtil.logDebug("zoneId = " + zoneId);
            // The extra info is the callback info, then "||", then the openid; OnPayNotify splits
            // ysdkExtInfo on "||". userInfo must already be set, so this path needs a finished
            // login.
            YSDKApi.recharge(zoneId, money, false, appResData, payInfo.getCallBackInfo() + "||" + userInfo.openid, new YsdkCallback());
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        currentActivity = activity;
        return false;
    }

    /**
     * Clears the TeaAgent user id and drops the YSDK session and saved type. It then reruns
     * login2, which finds no saved type and shows the dialog.
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        currentActivity = activity;
        loginNotified = false;
        // 头条数数埋点重新登录事件
        if (toutiaoEnabled) {

            LogUtil.logDebug("--------头条埋点reLogin--------");
            LogUtil.logDebug("--------头条埋点清空用户唯一标识--------");
            // 置空当前用户唯一标识
            TeaAgent.setUserUniqueID(null);
        }
        clearLoginState();
        login2(activity, info);//重新调用登陆方法
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        currentActivity = activity;
    }

    /**
     * Hands destruction to YSDK and sends a StatService end event for a logged-in user. It pauses
     * polling and discards the user and the dialog, so the next login2 starts from the full
     * dialog.
     */
    @Override
    public void exit2(Activity activity) {
        currentActivity = activity;
        LogUtil.logDebug("YSDKApi.onDestroy");
        YSDKApi.onDestroy(activity);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
            try {
                StatService.trackCustomEndEvent(currentActivity, "userlogout", userInfo.openid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (BaseMediaSdkManager.enablePollingOrder()) {
            PollingUtils.getInstance().pausePolling();
        }
        userInfo = null;
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        currentActivity = activity;
    }

    /**
     * Only when TeaAgent reporting is on, sends create_gamerole with the role id from a worker
     * thread.
     */
    @Override
    public void submitRoleInfo3(final Activity activity, final SdkExtendData extendData) {
        currentActivity = activity;
        // 头条数数埋点角色创建事件
        if (toutiaoEnabled) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A worker thread needs a Looper before the reporting call; the loop ends once
                    // the messages queued by the report are handled.
                    Looper.prepare();
                    LogUtil.logDebug("--------头条埋点角色创建--------");
                    JSONObject json = new JSONObject();
                    try {
                        json.put("gamerole_id", extendData.getRoleId());
                        AppLogNewUtils.onEventV3("create_gamerole", json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    @Override
    public void submitLevelUp(Activity activity, final SdkExtendData extendData) {
        currentActivity = activity;
        // 头条数数埋点角色升级事件
        if (toutiaoEnabled) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    LogUtil.logDebug("--------头条埋点角色升级--------");
                    JSONObject json = new JSONObject();
                    try {
                        // If the role level is not an integer, parseInt throws; the catch prints
                        // the error and no update_level event is sent.
                        json.put("level", Integer.parseInt(extendData.getRoleLevel()));
                        AppLogNewUtils.onEventV3("update_level", json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * Used by the dialog's onSwitchAccount. Unlike switchAccount2, it only clears the login state
     * and starts no new login.
     */
    public boolean switchAccount(Activity activity) {
        currentActivity = activity;
        clearLoginState();
        return true;
    }

    /**
     * Builds the JSON a YSDK order needs and hands it to sdkCallback.buildPayResult. Without a
     * login, the first userInfo access throws; the catch prints it, and buildPayResult gets only
     * appid.
     */
    @Override
    public ResultInfo createPayInfo(final SdkChargeInfo payInfo, Activity activity) {
        currentActivity = activity;
        JSONObject payJson = new JSONObject();
        try {
            payJson.put("appid", metaDataUtil.getAppId(currentActivity) + "");
            payJson.put("openkey", userInfo.accessToken);
            payJson.put("openid", userInfo.openid);
            payJson.put("pf", userInfo.pf);
            payJson.put("type", ysdkEnv);
            // saveNum is amount / 100 times rate, so 600 and 10 give "60", the same figure
            // startPay sends to recharge.
            payJson.put("saveNum", (payInfo.getAmount() / 100 * payInfo.getRate()) + "");
            payJson.put("zoneid", metaDataUtil.getZoneId(currentActivity) + "");
            // Only QQ logins carry pay_token.
            if (userInfo.loginType.equals("qq")) {
                payJson.put("login_type", "qq");
                payJson.put("pay_token", userInfo.payToken);
            } else {
                payJson.put("login_type", "wx");
            }

            // For qq3k, kkkPay is reset, income_way first holds the version, and getPayMethod
            // decides. Reply data with income_way "3k" sets kkkPay and replaces income_way with
            // "3k", adding no pfkey. Any other parsed value keeps the version and adds pfkey.
            if (getSdkVersion().equals("qq3k")) {
                kkkPay = false;
                payJson.put("income_way", getSdkVersion());
                HashMap<String, String> props = new HashMap<>();
                props.put("user_id", payInfo.getUid());
                props.put("amount", payInfo.getAmount() + "");
                ResultInfo resultInfo = sdkCallback.getPayMethod(getSdkVersion(), props);
                // If getPayMethod fails, or its code is not 0, neither income_way "3k" nor pfkey is
                // added beyond the first income_way put.
                if (resultInfo != null && resultInfo.code == 0) {
                    try {
                        String payWayData = resultInfo.data;
                        LogUtil.logDebug("payway:" + payWayData);
                        JSONObject json = new JSONObject(payWayData);
                        String incomeWay = json.getString("income_way");
                        // If the reply data is not valid JSON, kkkPay stays false, so the branch
                        // below adds pfkey.
                        if (incomeWay.equals("3k")) {
                            kkkPay = true;
                        } else {
                            kkkPay = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (kkkPay) {
                        payJson.put("income_way", "3k");
                    } else {
                        payJson.put("income_way", getSdkVersion());
                        payJson.put("pfkey", userInfo.pkey);
                    }
                }
            } else {
                payJson.put("pfkey", userInfo.pkey);
            }

            payJson.put("sdk_type", "ysdk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception above, with whatever fields were put before it.
        return sdkCallback.buildPayResult(payJson, payInfo);
    }

    /**
     * YSDK靠登陆回调来回调游戏服务器
     */
    private void noticeLogin() {
        LogUtil.logDebug("noticeLogin...");
        // Once loginNotified is set, later calls do nothing. The first call closes the dialog
        // through message 1001, then passes the openid (as both of the first two arguments),
        // loginParams and the handler to sdkCallback.sendRequest.
        if (loginNotified) {
            LogUtil.logDebug("已通知登录，无须重复通知");
        } else {
            loginNotified = true;
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            sdkCallback.sendRequest(userInfo.openid, userInfo.openid, loginParams, null, handler);
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object. Messages from worker threads and YSDK callbacks are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 shows the dialog unless the dialog is absent or already marked as
                // showing.
                case 1:
                    if (loginDialog != null && (!loginDialogShowing)) {
                        loginDialog.show();
                        LogUtil.logDebug("登录窗口弹出");
                        loginDialogShowing = true;
                    }
                    break;
                // Message 200 reads the registration flag from CommonBackLoginInfo. Only for flag
                // 1 does it send the TeaAgent register event with the login type, set the TeaAgent
                // user id to the openid and send GdtAction report 3000.
                case 200:
                    LogUtil.logDebug("登陆验签完成回调,is_reg_user = " + CommonBackLoginInfo.getInstance().is_reg_user);
                    if (CommonBackLoginInfo.getInstance().is_reg_user == 1) {
                        // 头条数数埋点注册事件
                        if (toutiaoEnabled) {

                            LogUtil.logDebug("--------头条埋点注册事件--------");
                            LogUtil.logDebug("--------头条埋点login_type : " + loginType + " --------");
                            EventUtils.setRegister(loginType, true);

                            LogUtil.logDebug("--------头条埋点设置\u2f64用户唯一标识--------");
                            TeaAgent.setUserUniqueID(userInfo.openid);
                        }
                        // 广告数据上报
                        GdtAction.getInstance().invokeReport(currentActivity, 3000, reportParams);
                    }
                    break;
                // Messages 9000 and 9001 turn OnPayNotify results into notifyState 0 and -2.
                case 9000: {
                    sdkCallback.notifyState(0);
                    break;
                }
                case 9001:// 支付失败
                    sdkCallback.notifyState(-2);
                    break;
                // Message 1001 dismisses and drops the dialog, so login2 builds a new one.
                case 1001: {// 取消登陆界面
                    if (loginDialog != null) {
                        LogUtil.logDebug("qqLoginDialog.dismiss ");
                        loginDialog.dismiss();
                        loginDialog = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Loads the media SDK configuration with a callback whose onFinish does nothing. GdtAction
     * report 1000 is sent with the static reportParams as soon as initMediaSdkCfg returns.
     */
    @Override
    public void onAppCreate(final Application application) {
        BaseMediaSdkManager.initMediaSdkCfg(application, new BaseMediaSdkManager.MediaCfgApiCallback() {
            @Override
            public void onFinish() {
            }
        });
        // 广告数据上报
        GdtAction.getInstance().invokeReport(application, 1000, reportParams);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    /**
     * 清除登录状态
     */
    private void clearLoginState() {
        // YSDK logout runs only while a user is held. The saved type is reset to "" in every case,
        // and login2 reads that as no saved type.
        if (userInfo != null) {
            YSDKApi.logout();
        }
        userInfo = null;
        loginType = "";
        saveLoginType("");// 清除缓存
        Log.i("commonsdk", "YSDKApi.logout()");
        // Turns off auto-login, so the dialog cannot reuse the dropped user.
        autoLoginEnabled = false;
    }

    /**
     * 从asset目录下读取/assets/ysdkconf.ini
     *
     * @param activity
     */
    private void loadYsdkConfig(Activity activity) {
        // Reads the asset line by line; a later matching line overwrites an earlier one.
        InputStream in = null;
        try {
            in = activity.getAssets().open("ysdkconf.ini");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().contains("QQ_APP_ID")) {
                    // Any line containing QQ_APP_ID, commented or not, sets qqAppId to the text
                    // between the first and second '='. "QQ_APP_ID=123" gives "123". A line with
                    // nothing after '=' throws ArrayIndexOutOfBoundsException, which the
                    // IOException catch does not handle.
                    qqAppId = line.trim().split("=")[1];
                }
                // 判断环境
                if (line.trim().equals(";YSDK_URL=https://ysdk.qq.com")) {
                    // The environment depends on whether the YSDK_URL line is commented out with
                    // ';'. Commented gives "test" and plain gives "online"; any other value leaves
                    // ysdkEnv unchanged.
                    ysdkEnv = "test";
                } else if (line.trim().equals("YSDK_URL=https://ysdk.qq.com")) {
                    ysdkEnv = "online";
                }
            }
            LogUtil.logDebug("ysdk的 appId = " + qqAppId);
            LogUtil.logDebug("ysdk的环境是 " + ysdkEnv);
            // A missing environment only logs an error. The JSON objects then have no "type"
            // entry, because JSONObject.put with a null value removes the key.
            if (ysdkEnv == null) {
                Log.e("commonsdk", "ysdkconf.ini 配置错误，请检查");
            }
        } catch (IOException e) {
            Log.e("commonsdk", "not find ysdkconf.ini on assets");
            // Rethrown unchecked, so init2 stops here when the asset is missing.
            throw new RuntimeException(e);
        }
    }

    /**
     * Both helpers use the "userinfo" preferences under "logintype" through the static
     * currentActivity, so an entry method must have set that activity first.
     */
    protected String readLoginType() {
        SharedPreferences settings = currentActivity.getSharedPreferences(SHARED_USER_INFO, Context.MODE_PRIVATE);
        return settings.getString(SHARED_LOGIN_TYPE, "");
    }

    protected void saveLoginType(String type) {
        SharedPreferences settings = currentActivity.getSharedPreferences(SHARED_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();// 获取编辑器
        editor.putString(SHARED_LOGIN_TYPE, type);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();// 提交修改
    }

    /**
     * Handles the YSDK user, crash and pay notifications registered in init2 and startPay. It
     * works on the outer instance's fields, so a callback after exit2 sees userInfo as null.
     */
    class YsdkCallback implements BuglyListener, PayListener, UserListener {

        /**
         * Branches on ret.flag. 0 handles a login; 3100 clears state and shows the dialog again.
         * The listed error codes clear state and, after login2, report -1 and retry the dialog.
         * Any other flag clears state, reports -1 and shows the dialog.
         */
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            Log.d("commonsdk", "YSDKCallback.OnLoginNotify ret.flag=" + ret.flag);
            // 建立userInfo对象
            switch (ret.flag) {
                case 0:
                    // Flag 0 with a non-zero ret is cleared like a failed login, without telling
                    // the caller.
                    if (ret.ret != 0) {
                        Log.d("commonsdk", "UserLogin error!!!");
                        clearLoginState();
                        return;
                    }
                    if (userInfo == null) {
                        userInfo = new QQuserInfo();
                    } else {
                        // If a held user has a different openid, the caller is asked to log in
                        // again and the old userInfo stays untouched. The same openid is logged as
                        // a token refresh and falls through to overwrite the tokens.
                        if (!TextUtils.isEmpty(userInfo.openid)) {
                            if (!userInfo.openid.equals(ret.open_id)) {
                                Log.d("commonsdk", "票据已刷新，当前的openid 与 自动验证票据返回的openid不一致，重新登录");
                                // 提示用户再次登陆
                                sdkCallback.requestRelogin("重新登录", 0);
                                break;
                            } else {
                                LogUtil.logDebug("----------刷新票据，结果如下---------");
                                LogUtil.logDebug("ret.tostring=" + ret.toString());
                            }
                        }
                    }

                    Log.d("commonsdk", "登陆成功");
                    loginParams = new JSONObject();
                    YSDKApi.getLoginRecord(ret);
                    // Platform 1 is QQ and 2 is WeChat. The appkey comes from QQ metadata, or from
                    // index 3 of the WeChat metadata array. Any other platform leaves both type
                    // fields and the appkey as they were.
                    if (ret.platform == 1) {
                        LogUtil.logDebug("QQ登录成功");
                        userInfo.loginType = "qq";
                        loginType = "qq";
                        YSDKApi.queryUserInfo(ePlatform.QQ);
                        try {
                            loginParams.put("appkey", metaDataUtil.getQqAppKey(currentActivity));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (ret.platform == 2) {
                        LogUtil.logDebug("微信登录成功");
                        userInfo.loginType = "wx";
                        loginType = "wx";
                        YSDKApi.queryUserInfo(ePlatform.WX);
                        try {
                            loginParams.put("appkey", metaDataUtil.getWxParams(currentActivity)[3]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The tokens and openid are replaced on both a new login and a refresh.
                    userInfo.accessToken = ret.getAccessToken();
                    userInfo.payToken = ret.getPayToken();
                    userInfo.pf = ret.pf;
                    userInfo.pkey = ret.pf_key;
                    userInfo.openid = ret.open_id;

                    try {
                        loginParams.put("appid", qqAppId);
                        loginParams.put("openid", userInfo.openid);
                        loginParams.put("openkey", userInfo.accessToken);
                        loginParams.put("platform_api_version", 2);
                        loginParams.put("type", ysdkEnv);
                        loginParams.put("login_type", userInfo.loginType);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatService.trackCustomBeginEvent(currentActivity, "userlogin", userInfo.openid);

                    // Message 1001 closes the dialog for every successful login, even one that
                    // login2 never asked for.
                    if (handler != null) {
                        handler.sendEmptyMessage(1001);
                    }
                    autoLoginEnabled = true;
                    // A YSDK auto-login before any login2 call is stored but not reported. If a
                    // type is saved, the next login2 finds userInfo with auto-login on and shows
                    // the countdown.
                    if (!loginRequested) {
                        LogUtil.logDebug("没有调登录事件，就自动登录了，暂停登录回调");
                    } else {
                        if (userInfo != null && (!TextUtils.isEmpty(userInfo.openid))) {
                            //通知游戏登陆成功
                            noticeLogin();
                        }
                    }

                    // 是否实名
                    CommonBackLoginInfo.getInstance().is_realname = 1;

                    // 开始验签
                    JSONObject data = new JSONObject();
                    // The verification payload repeats the tokens from ret. refreshToken runs on a
                    // new thread, so this callback returns without waiting for it.
                    try {
                        data.put("user_id", ret.open_id);
                        data.put("login_type", userInfo.loginType);
                        data.put("openkey", ret.getAccessToken());
                        data.put("pay_token", ret.getPayToken());
                        data.put("pfkey", ret.pf_key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("data", data.toString());
                    params.put("user_id", ret.open_id);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sdkCallback.refreshToken(params);
                        }
                    }).start();
                    break;
                case 3100://Token失效(票据过期)
                    Log.d("commonsdk", "Login_TokenInvalid");
                    clearLoginState();
                    // An expired token drops the session and posts message 1 to show the dialog
                    // again, with no failure callback.
                    handler.sendEmptyMessage(1);
                    break;
                case 1001:
                case 1002:
                case 1003:
                case 2002:
                case 2003:
                case 2004:
                    Log.d("commonsdk", "微信 or qq 登陆异常");
                    clearLoginState();
                    // The failure is reported only after login2 has been called. A thread then
                    // retries showing the dialog once a second, at most ten times.
                    if (loginRequested) {
                        sdkCallback.onLoginFail(-1);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int times = 0;
                                while (times < 10) {
                                    // The loop ends when it finds the flag set by message 1, and
                                    // clears it again. Trace: the first pass sees false, sleeps a
                                    // second and posts 1. The handler shows the dialog and sets
                                    // the flag, and the second pass sees true and ends. If
                                    // loginDialog is null, message 1 shows nothing, and all ten
                                    // posts are sent.
                                    if (loginDialogShowing) {
                                        loginDialogShowing = false;
                                        break;
                                    }
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    times++;
                                    LogUtil.logDebug("延迟1秒，触发登录，次数" + times);
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }).start();
                    } else {
                        LogUtil.logDebug("启动后自动登录失败，不回调失败");
                    }
                    break;
                // Any other flag clears state and reports -1 whether or not login2 was called,
                // then posts message 1.
                default:
                    Log.d("commonsdk", "ysdk login default");
                    clearLoginState();
                    sdkCallback.onLoginFail(-1);
                    handler.sendEmptyMessage(1);
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            LogUtil.logDebug("OnWakeupNotify");
            LogUtil.logDebug(ret.toString() + ":flag:" + ret.flag);
            // Flag 3302 is ignored; every other wakeup flag asks the caller to log in again with
            // the same message.
            if (3302 == ret.flag) {
                // 不做处理
            } else if (ret.flag == 3303) {
                sdkCallback.requestRelogin("切换账号", 0);
            } else if (ret.flag == 3301) {
                sdkCallback.requestRelogin("切换账号", 0);
            } else {
                sdkCallback.requestRelogin("切换账号", 0);
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet relationRet) {
            LogUtil.logDebug("OnRelationNotify.relationRet = " + relationRet.toString());
        }

        /**
         * Returns extra crash text for Bugly that includes the current local time.
         */
        @Override
        public String OnCrashExtMessageNotify() {
            Log.d("commonsdk", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
            Date nowTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            return "new Upload extra crashing message for bugly on " + formatter.format(nowTime);
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            return null;
        }

        /**
         * When ret.ret is 0, the result is handled by payState. Any other ret is logged by flag
         * and reports state -2 directly, not through the handler.
         */
        @Override
        public void OnPayNotify(PayRet ret) {
            LogUtil.logDebug("OnPayNotify ret = " + ret.toString());
            //支付回调
            if (ret.ret == 0) {
                // payState 0 builds the order JSON; -1, 1 and 2 post 9001; any other state does
                // nothing.
                switch (ret.payState) {
                    case 0: {
                        LogUtil.logDebug("UnipayCallBack \n\n" + "resultCode = " + ret.ret + "\n"
                                + "payChannel = " + ret.payChannel + "\n" + "payState = "
                                + ret.payState + "\n" + "providerState = " + ret.provideState
                                + "\n" + "saveType = " + ret.extendInfo);
                        // "||" is turned into "," before the split, so a returned "A||B||C" yields
                        // A, B and C as app id, order and openid. Fewer than three parts throw
                        // ArrayIndexOutOfBoundsException, which is not caught here.
                        String newYsdkExtInfo = new String(ret.ysdkExtInfo).replace("||", ",");
                        LogUtil.logDebug("newYsdkExtInfo=" + newYsdkExtInfo);
                        String[] ysdkExtInfoArr = newYsdkExtInfo.split(",");
                        String payAppId = ysdkExtInfoArr[0];
                        String payOrder = ysdkExtInfoArr[1];
                        String payOrderUserOpenId = ysdkExtInfoArr[2];

                        LogUtil.logDebug("payAppId=" + payAppId);
                        LogUtil.logDebug("payOrder=" + payOrder);
                        LogUtil.logDebug("payOrderUserOpenId=" + payOrderUserOpenId);

                        JSONObject json = new JSONObject();
                        try {
                            json.put("resultCode", ret.ret);  //此处的0 表示是调YSDK支付流程支付成功
                            json.put("payChannel", ret.payChannel);
                            json.put("payState", ret.payState);
                            json.put("providerState", ret.provideState);
                            json.put("saveNum", ret.realSaveNum);
                            json.put("resultMsg", ret.msg);
                            json.put("extendInfo", ret.extendInfo);

                            json.put("order_id", payOrder);
                            // The amount divides realSaveNum by the payRate saved in startPay. A
                            // recharge of 60 at rate 10 gives 6, the figure startPay got from 600
                            // / 100.
                            json.put("amount", ret.realSaveNum / payRate);
                            json.put("appid", payAppId);
                            json.put("openkey", userInfo.accessToken);
                            json.put("openid", payOrderUserOpenId);
                            json.put("pf", userInfo.pf);

                            json.put("pfkey", userInfo.pkey);
                            json.put("type", ysdkEnv);
                            json.put("sdk_type", "ysdk");

                            // The login type here follows ret.platform, with 1 as QQ, not
                            // userInfo.loginType; pay_token is added only for QQ.
                            if (ret.platform == 1) {
                                json.put("login_type", "qq");
                                json.put("pay_token", userInfo.payToken);
                            } else {
                                json.put("login_type", "wx");
                            }
                            json.put("zoneid", metaDataUtil.getZoneId(currentActivity));
                            json.put("game_version", SystemInfoUtil.getVersionName(currentActivity));
                            json.put("platform_version", getSdkName());
                            json.put("version", constants.sdkVersion);
                            json.put("platform_api_version", "2");
                            json.put("income_way", getSdkVersion());
                            // encryptJson replaces the object only when every put above succeeded.
                            // After a JSONException, the partly filled plain JSON is sent.
                            json = sdkCallback.encryptJson(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Message 9000 is handled later on the handler's thread, so notifyState(0)
                        // is not sure to run before notifyOrder below.
                        handler.sendEmptyMessage(9000);
                        sdkCallback.notifyOrder(json);
                        break;
                    }
                    case -1: // 支付失败
                    case 1:
                    case 2:
                        handler.sendEmptyMessage(9001);
                        break;

                    default:

                        break;
                }
            } else {
                switch (ret.flag) {
                    case 4001:
                        LogUtil.logDebug("OnPayNotify 用户取消支付 = " + ret.toString());
                        break;
                    case 4002:
                        LogUtil.logDebug("OnPayNotify 支付失败，参数错误 = " + ret.toString());
                        break;
                    default:
                        LogUtil.logDebug("OnPayNotify 支付异常 = " + ret.toString());
                        break;
                }

                sdkCallback.notifyState(-2);
            }
        }
    }

    @Override
    public void onResume2(Activity activity) {

    }

    @Override
    public void onPause2(Activity activity) {
        LogUtil.logDebug("YSDKApi.onRestart");
        YSDKApi.onRestart(activity);
    }

    /**
     * Besides passing the activity to YSDK, StatService and TeaAgent, chooses a GdtAction report
     * from the saved init day.
     */
    @Override
    public void onDestroy2(Activity activity) {
        currentActivity = activity;
        LogUtil.logDebug("YSDKApi.onResume");
        YSDKApi.onResume(currentActivity);
        StatService.onResume(currentActivity);
        //数数SDK OnResume事件统计
        if (toutiaoEnabled) {
            LogUtil.logDebug("--------头条埋点onResume--------");
            TeaAgent.onResume(activity);
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());

        LogUtil.logDebug("day : " + day + " , first init day : " + firstInitDay + " , lifeTime : " + lifeTime);
        // On the same day as the first init, it sends 2000. On a later day while lifeTime is still
        // "0", it sends 6000 once and saves flag 1, so later runs skip that branch; every other
        // call sends 2000. On the first run firstInitDay is empty, so the call reaches the last
        // branch.
        if (day.equals(firstInitDay)) {
            // 激活回传
            GdtAction.getInstance().invokeReport(activity, 2000, reportParams);
        } else if ("0".equals(lifeTime)) {
            // 首日次日回传
            GdtAction.getInstance().invokeReport(activity, 6000, reportParams);
            lifeTime = "1";
            SdkUtils.saveInitDay(activity, "1||" + firstInitDay);
        } else {
            // 后续日期激活回传
            GdtAction.getInstance().invokeReport(activity, 2000, reportParams);
        }
    }

    @Override
    public void onStop2(Activity activity) {
        currentActivity = activity;
        LogUtil.logDebug("YSDKApi.onPause");
        YSDKApi.onPause(currentActivity);
        StatService.onPause(currentActivity);
        // 头条数数埋点OnPause事件
        if (toutiaoEnabled) {
            LogUtil.logDebug("--------头条埋点onPause--------");
            TeaAgent.onPause(activity);
        }
    }

    @Override
    public void onRestart2(Activity activity) {
        currentActivity = activity;
        LogUtil.logDebug("YSDKApi.onStop");
        YSDKApi.onStop(currentActivity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        currentActivity = activity;
        LogUtil.logDebug("YSDKApi.onActivityResult");
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        currentActivity = activity;
        LogUtil.logDebug("YSDKApi.onNewIntent");
        YSDKApi.handleIntent(intent);
    }

    @Override
    public String getSdkName() {
        return "1.4.5_1078";
    }

    /**
     * Platform code 33 gives "yaowanqq", 86 gives "chmsdk", and any other code gives null; qq3k
     * mode overrides both. Callers that call equals on the result, as createPayInfo does, need one
     * of these cases to apply.
     */
    @Override
    public String getSdkVersion() {
        String version = null;
        // Refreshes currentActivity through getPlatformCode, which reads metadata only while the
        // cached code is 0.
        platformCode = getPlatformCode(currentActivity);
        if (platformCode == 33) {
            version = "yaowanqq";
        } else if (platformCode == 86) {
            version = "chmsdk";
        }
        if (metaDataUtil.isQq3kMode(currentActivity)) {
            // 返回混服标识
            version = "qq3k";
        }
        return version;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    private int getPlatformCode(Activity activity) {
        currentActivity = activity;
        // A metadata id of 0 leaves the cache empty, so every call reads the metadata again.
        if (platformCode == 0) {
            platformCode = metaDataUtil.getPlatformId(activity);
        }
        return platformCode;
    }


    @Override
    public HashMap<String, String> getExtraParams(Activity activity, String key) {
        currentActivity = activity;
        return null;
    }

    @Override
    public JSONObject getExtraJson(Activity activity, String key) {
        currentActivity = activity;
        // Returns null before login; otherwise the current tokens, openid and pf values.
        if (userInfo == null) {
            return null;
        } else {
            JSONObject extra = new JSONObject();
            try {
                extra.put("openkey", userInfo.accessToken);
                extra.put("pay_token", userInfo.payToken);
                extra.put("openid", userInfo.openid);
                extra.put("pf", userInfo.pf);
                extra.put("pfkey", userInfo.pkey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return extra;
        }
    }

    /**
     * 调用官方论坛
     */
    public static void callYSDKForum() {
        LogUtil.logDebug("callYSDKForum");
        // Opens the "bbs" feature of YSDK's immersive icon and uses no instance state.
        ImmersiveIconApi.getInstance().performFeature("bbs");
    }

    /**
     * 从db中取出缓存的订单，逐个执行轮询查询
     */
    public static void cacheOrderExecutePolling() {
        // Static: relies on currentActivity and sdkCallback from an earlier init2. The table is
        // created before the polling check, so it exists even when polling is off.
        OrderCacheDb.createTable(currentActivity);
        if (BaseMediaSdkManager.enablePollingOrder()) {
            LogUtil.logDebug("开始轮询缓存在db中的订单信息");
            for (CacheOrderInfo cacheOrder : OrderCacheDb.queryAllOrders(currentActivity)) {
                LogUtil.logDebug("缓存订单号 : " + cacheOrder.getOrderId() + " 开始轮询");
                // Each order's polling error is caught separately, so one failing order does not
                // stop the rest.
                try {
                    PollingUtils.getInstance().executePolling(currentActivity, cacheOrder, sdkCallback, cacheOrderCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtil.logDebug("不需要处理缓存的订单");
        }
    }
}
