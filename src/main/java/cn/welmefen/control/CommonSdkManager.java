/*
 * Acts as the game-facing SDK controller: it checks manifest and init settings, builds one channel
 * SDK for the SdkFlag and channel id, and passes login, payment, role reports, lifecycle events
 * and extra calls to that channel. init6 does the local checks, registers a network receiver and
 * starts the channel, then InitTask on a worker thread does the downtime check, the server init,
 * the update dialogs and the notice before it clears blockingDialogOpen, which login2 waits on.
 * Worker threads send payment results, download progress and heartbeat replies back through
 * mainHandler messages. The expected call order is onAppCreate, then init6, then login, role
 * reports and payment.
 */
package cn.welmefen.control;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
import cn.welmefen.common.callback.CallbackChannelSdk;
import cn.welmefen.common.callback.ChannelCallback;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.ChannelSdkCore;
import cn.welmefen.common.callback.ExtraDataChannelSdk;
import cn.welmefen.common.callback.PermissionCallback;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.AppUpdate;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.impl.AppIdChannelSdk;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.common.util.media.TencentGameAd;
import cn.welmefen.control.network.ApiClient;
import cn.welmefen.control.util.DialogUtil;
import cn.welmefen.control.util.FixedRateScheduler;
import cn.welmefen.control.util.LoadingDialog;
import cn.welmefen.control.util.LoginTracker;
import cn.welmefen.control.util.NoticeAdDialog;
import cn.welmefen.control.util.RealNameDialog;
import cn.welmefen.control.util.UpdateDialog;
import cn.draritro.commonsdk.WelcomeAcitivity;
import cn.draritro.commonsdk.api.UserStateCallback;
import cn.draritro.commonsdk.entry.CommonEvent;
import cn.draritro.data.DataManager;
import cn.draritro.data.bean.EventBean;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.SDCardUtils;
import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.UtmaUtils;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.download2.DownloadJob;
import cn.draritro.tools.download2.DownloadJobListener;
import cn.draritro.tools.msa.MsaHandler;
import cn.draritro.tools.msa.MsaInitCallback;
import cn.draritro.tools.permission.PermissionGrantedListener;
import cn.draritro.tools.permission.PermissionUtils;
import cn.draritro.tools.permission.PermissionsGrantActivity;
import cn.draritro.tools.thread.ThreadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融合sdk控制类
 */
public class CommonSdkManager implements ChannelSdkCore {

    /**
     * Message codes for mainHandler. The 10x group carries update-download events from the
     * DownloadJob listener, the 20x group carries startPay's order result or its timeout, and 300
     * carries a heartbeat reply body. The codes only need to differ from one another and from the
     * code 1 that the handler ignores.
     */
    private static final int ON_UPDATE_NOTIFY_LOADING = 100;
    private static final int ON_UPDATE_LOADING = 101;
    private static final int ON_UPDATE_DOWNLOAD_FAILED = 102;
    private static final int ON_PAY_INFO = 200;
    private static final int ON_PAY_INFO_ERROR = 201;
    private static final int ON_HEARTBEAT_RESP = 300;


    /**
     * Chooses the channel factory in createChannel and is passed to every dialog. The constructor
     * replaces this default. A flag that matches no case leaves channel null, and init6 then
     * reports a platform id error.
     */
    private SdkFlag flag = SdkFlag.NONE;
    /**
     * This field is static, so the callback stored by handleCallbackIntent is shared by every
     * manager in the process and outlives this instance. Each call replaces the previous callback.
     */
    public static SplashCallback sdkCallback;
    /**
     * channelCode and platformVersion are placeholders until init6 sets them from
     * channel.getSdkVersion() and channel.getSdkName(). init6 also copies them into the constants
     * as channelTag and appVersion.
     */
    public String channelCode = "";      //渠道号
    public int channelId = -1;           //渠道id
    public String platformVersion = "0.0";       //平台版本号
    /**
     * Only createChannel sets this, to a fixed label for each SdkFlag, and init6 passes it to
     * LoginTracker. It stays empty when no flag case matches.
     */
    String sdkVersion = "";           //sdk版本号
    /**
     * init6 keeps the first Activity it receives, and later init6 calls with another Activity do
     * not replace it. Dialogs, the network receiver, login retries and payment all use this stored
     * Activity.
     */
    private Activity activity;
    /**
     * onAppCreate sets this to the Application. init6 uses its Activity instead only when
     * onAppCreate has not run first.
     */
    private Context appContext;
    private AppUpdate appUpdate;           //更新信息
    /**
     * Server init reply from the last InitTask. showNotice reads the init_notice object from it
     * later.
     */
    private ResultInfo initResult;    //初始化信息
    private MetaDataUtil metaDataUtil;
    private SdkInitInfo initInfo;      //初始化参数
    private ChannelCallback initListener;     //初始化回调
    private UpdateDialog updateDialog;
    private Dialog realNameDialog;
    private Dialog forceExitDialog;
    private SdkExtendData extendData;
    /**
     * InitTask sets this when the downtime notice applies. Once it is true, every later init6 call
     * fails at once without another server request.
     */
    private boolean maintenance = false;
    /**
     * init6 sets this to true after all its checks pass and just before channel.init2. login2,
     * startPay and checkPermission refuse to work while it is false. It does not reflect the
     * server init, which reports through sdkInitStatus.
     */
    private boolean initialized = false;
    private boolean roleReported = false;
    private Dialog chargeDialog;
    private Dialog storageDialog;
    private Dialog memoryDialog;
    private Dialog noticeDialog;
    private DownloadJob downloadJob;
    private NetworkReceiver networkReceiver;
    /**
     * downloadAccepted records that the player pressed the update button, and downloading tracks
     * whether the job is running. NetworkReceiver uses both so that it resumes only an accepted
     * job that is paused. The failure toast in mainHandler appears only while downloading is
     * false.
     */
    private boolean downloading;
    private boolean downloadAccepted;
    /**
     * Only onAppCreate in the main process sets this. While it is false, trackEvent drops every
     * event and onStop3 skips DataManager.onDestroy.
     */
    private boolean dataSdkEnabled = false;
    /**
     * Stays false until InitTask is submitted, and until then trackEvent queues events instead of
     * sending them. It also makes the permission callback start InitTask at most once.
     */
    private boolean initStarted = false;
    /**
     * Keyed by event name, so a second queued event with the same name replaces the first one's
     * params. trackEvent creates the map on first use and flushPendingEvents empties it.
     */
    Map<String, Map<String, String>> pendingEvents;
    /**
     * Starts as true so that login2 waits for InitTask. It is cleared at the end of InitTask when
     * no update dialog is shown, and by the buttons of the storage, memory and update dialogs.
     */
    private boolean blockingDialogOpen = true;
    /**
     * A string flag taken from the init notice's is_intercept_login. The value "1" makes login2
     * and switchAccount return without doing anything; any other value lets them through.
     */
    String interceptLogin = "0";
    /**
     * Limits login2 to one background poller at a time, however often it is called while
     * blockingDialogOpen is set.
     */
    boolean loginQueued = false;
    /**
     * Shared by startPay's worker and its 9-second timer. The timer posts a timeout only if the
     * worker has not yet set this to true.
     */
    private boolean chargeInfoDone = false;
    private String taptapAppId;
    /**
     * True when the manifest gives a taptapAppId that is neither empty nor "0". Together with
     * channelId 0, it makes the update button open the store page instead of the built-in
     * download.
     */
    private boolean taptapAvailable = false;
    /**
     * For both fields, -1 means not yet known, 0 means success and any other value means failure,
     * and notifyInitResult waits until both are known. Only InitTask sets sdkInitStatus.
     * configStatus is public and this class only reads it.
     */
    public int configStatus = -1;
    int sdkInitStatus = -1;
    /**
     * h5Game comes from the manifest. It makes a successful init report the init_h5_sdk JSON text,
     * kept in h5Message, instead of the plain success text. h5Config only forces host type 4 in
     * the constructor.
     */
    private boolean h5Game = false;
    private boolean h5Config = false;
    private String h5Message;

    /**
     * Set from init_qq_group.ar_qq_group_secret after a successful server init and used by
     * handleIntent for callJoinQQGroup. It stays empty before that, or when the key is missing.
     */
    private String qqGroupSecret = "";


    /**
     * Created at the end of init6, so startHeartbeat does nothing for role logins reported before
     * init6. It is cancelled on account switch, on release, and when a heartbeat reply opens an
     * exit or verification dialog.
     */
    private FixedRateScheduler heartbeatTimer = null;
    private ChannelSdk channel;
    private SdkUrlConfig constants;
    private CommonSdkManager selfRef;

    /**
     * Works out the host type, then builds the URL config and the channel right away, so every
     * later createChannel call (from attachBaseContext, onAppCreate or init6) returns this same
     * instance. Example: a stored host of 2 with h5Config false gives host type 2; with h5Config
     * true the type is 4, whatever is stored.
     */
    public CommonSdkManager(Context context, SdkFlag flag) {
        this.flag = flag;

        int hostType = getHostType(context);
        metaDataUtil = new MetaDataUtil(flag);
        h5Config = metaDataUtil.isH5Config(context);
        hostType = h5Config ? 4 : hostType;
        this.h5Game = metaDataUtil.isH5Game(context);
        LogUtil.logDebug("is h5 game : " + this.h5Game);

        constants = new SdkUrlConfig(flag, hostType);
        constants.appInfo = metaDataUtil;
        channel = createChannel(context, metaDataUtil);

        selfRef = this;

    }

    /**
     * Shows the RealNameDialog that the heartbeat's verification prompt opens; it cannot be
     * cancelled and has no close button. A result with status 1, or with no message, restarts the
     * heartbeat. Any other status with a message shows a non-cancelable dialog instead, and its
     * button finishes the activity and exits the process.
     */
    private void showPrivacyDialog() {
        RealNameDialog privacyDialog = new RealNameDialog(activity, constants);
        privacyDialog.setResultListener(new RealNameDialog.ResultListener() {
            @Override
            public void onResult(int status, String msg) {
                if (status == 1 || TextUtils.isEmpty(msg)) {
                    startHeartbeat();
                } else if (!TextUtils.isEmpty(msg)) {
                    Dialog stateDialog = DialogUtil.createDialog(activity, "", "提示", msg,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!activity.isFinishing()) {
                                        activity.finish();
                                    }
                                    System.exit(0);
                                }
                            }, null, SdkFlag.KKK, null);
                    stateDialog.setCancelable(false);
                    stateDialog.show();
                }
            }
        });
        privacyDialog.setCancelable(false);
        privacyDialog.hideCloseButton();
        privacyDialog.show();
    }

    /**
     * Reads the int stored under key "host" in the private preferences file "host", and returns 3
     * when nothing is stored. The constructor passes the result to SdkUrlConfig unless h5Config
     * forces 4.
     */
    public  int getHostType(Context context) {
        SharedPreferences hostSp = context.getSharedPreferences("host", Context.MODE_PRIVATE);
        return hostSp.getInt("host", 3);
    }

    /**
     * Returns the cached channel once one exists, so channelId and sdkVersion are set only on the
     * first successful creation. Each SdkFlag uses its own factory with the manifest channel id.
     * For any other flag, including NONE, channel stays null. A null result lets the next call try
     * again, and init6 reports a null channel as a platform id error.
     */
    public ChannelSdk createChannel(Context context, MetaDataUtil metaDataUtil) {
        if (channel != null) {
            return channel;
        }
        this.channelId = metaDataUtil.getChannelId(context);
        switch (flag) {
            case FISH:
                this.channel = ImplFactory.create(this.channelId);
                this.sdkVersion = "鱼儿融合1.5.0";
                break;
            case KKK:
                channel = ExtendedChannelFactory.create(context, channelId, metaDataUtil);
                this.sdkVersion = "3K融合4.8.8";
                break;
            case JCPLAY:
                this.channel = ChannelFactory.create(context, this.channelId, metaDataUtil);
                this.sdkVersion = "加乘融合1.2.0";
                break;
        }
        return channel;
    }


    /**
     * SDK初始化接口
     *
     * @param activity
     * @param initInfo
     * @param listener
     */
    @Override
    public void init6(Activity activity, SdkInitInfo initInfo, final ChannelCallback listener) {
        // Runs the synchronous part of init on the caller's thread: it checks manifest and game
        // parameters, registers the network receiver, starts the channel through ControlSdkBridge,
        // and then hands the server work to InitTask, either at once or after the permission
        // prompt. Every failed check reports -1 through listener.onInitResult and returns before
        // anything is registered or started.
        Log.d("commonsdk", "initCommonSdk···");
        if (appContext == null) {
            this.appContext = activity;
        }
        if (this.activity == null) {
            this.activity = activity;
        }
        this.initListener = listener;
        this.initInfo = initInfo;
        // 给SdkInitInfo设置 metaDataUtil
        initInfo.setSdkFlag(flag);
        initInfo.setConstants(constants);
        initInfo.setMetaDataUtil(metaDataUtil);


        // fromId3k goes into the shared URL config before any request is built, so every ApiClient
        // call that uses these constants can read it.
        constants.fromId3k = initInfo.getFromId3k();

        // A debuggable app forces debug mode on. A non-debuggable app keeps whatever the game set.
        if (SystemInfoUtil.isDebugMode(activity)) {
            initInfo.setDebug(true);
        }

        /** 检测参数配置 */
        if (TextUtils.isEmpty("" + metaDataUtil.getGameId(activity)) || ("" + metaDataUtil.getGameId(activity)).equals("0")) {
            ToastUtils.showToast(this.activity, "manifest.xml没有配3KWAN_GAMEID等参数");
            LogUtil.logError("初始化失败，manifest.xml没有配3KWAN_GAMEID等参数");
            listener.onInitResult("初始化失败，manifest.xml没有配3KWAN_GAMEID等参数", -1);
            return;
        }

        String channelParam = metaDataUtil.getPackageId(activity);
        if (TextUtils.isEmpty(channelParam) || channelParam.equals("0")) {
            ToastUtils.showToast(this.activity, "manifest.xml没有配3KWAN_PackageID参数");
            LogUtil.logError("初始化失败，manifest.xml没有配3KWAN_PackageID参数");
            listener.onInitResult("初始化失败，manifest.xml没有配3KWAN_PackageID参数", -1);
            return;
        }
        // The game must pass a non-negative rate and a product name. A rate of exactly 0 is
        // accepted.
        if (this.initInfo.getRate() < 0 || TextUtils.isEmpty(this.initInfo.getProductName())) {
            ToastUtils.showToast(activity, "初始化参数错误！");
            listener.onInitResult("初始化失败，初始化参数错误！", -1);
            return;
        }
        if (initInfo.getRate() < 0 || TextUtils.isEmpty(initInfo.getProductName())) {
            ToastUtils.showToast(activity, "初始化参数错误！Rate<0或ProductName为空");
            listener.onInitResult("初始化失败，manifest.xml没有配3KWAN_PackageID参数", -1);
            return;
        }

        // maintenance carries over from an earlier InitTask, so a retry after a downtime notice
        // stops here.
        if (maintenance) {
            listener.onInitResult("已经停机，停止初始化init", -1);
            return;
        }

        // The constructor has normally built the channel already. This second attempt covers the
        // case where it produced none, and a channel that is still null stops init.
        if (channel == null) channel = createChannel(activity, this.metaDataUtil);
        // 各平台初始化
        if (channel == null) {
            listener.onInitResult("初始化失败，平台id参数错误，请检查配置清单", -1);
            ToastUtils.showToast(activity, "平台id参数错误，请检查配置清单");
            return;
        }

        //初始化->网络连接监听
        IntentFilter intentFilter = new IntentFilter();
        // CONNECTIVITY_CHANGE broadcasts drive NetworkReceiver, which pauses and resumes the
        // update download. The receiver is registered on the stored activity and onStop3
        // unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkReceiver();
        this.activity.registerReceiver(networkReceiver, intentFilter);

        // Set once the local checks pass and before channel.init2 runs. It does not wait for
        // InitTask's server init, which reports separately through sdkInitStatus.
        this.initialized = true;
        channel.init2(this.activity, initInfo, new ControlSdkBridge(this.activity, this, initListener, channel, initInfo.getConstants(), channelId));
        // The channel's getSdkVersion value becomes channelCode and its getSdkName value becomes
        // platformVersion. Both are then copied into the constants as channelTag and appVersion.
        this.channelCode = channel.getSdkVersion();
        this.platformVersion = channel.getSdkName();

        LogUtil.logDebug(channelCode + "|" + platformVersion);
        if (initInfo.getConstants() != null) {
            initInfo.getConstants().channelTag = this.channelCode;
            initInfo.getConstants().appVersion = this.platformVersion;
        }

        // LoginTracker gets the SDK label, the game id and the from id only when
        // SdkUtils.isBuglyAvailable is true. Any exception from it is printed and init carries on.
        if (channel != null && SdkUtils.isBuglyAvailable(activity)) {
            try {
                LoginTracker.setSdkInfo(activity, channel,
                        this.sdkVersion, "" + metaDataUtil.getGameId(activity),
                        "" + metaDataUtil.getFromId(activity));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // A taptapAppId that is empty or "0" leaves taptapAvailable false.
        taptapAppId = metaDataUtil.getTapTapAppId(activity);
        if (!TextUtils.isEmpty(taptapAppId) && !taptapAppId.equals("0")) {
            taptapAvailable = true;
        }
        // SdkUtils.enabled is static, so only the first init6 in the process takes this branch.
        // That branch may ask for permissions and, once InitTask is submitted, sends the queued
        // events plus the install and init events. Later init6 calls go to the else branch, which
        // starts InitTask at once and flushes queued events without sending those two.
        if (!SdkUtils.enabled) {
            SdkUtils.enabled = true;
            // 判断targetSdkVersion >= 23, 即动态权限申请
            if (this.activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtil.logDebug("申请权限");
                    requestPermissions(this.activity, PermissionUtils.getCommonsdkDangerousPermissions(),
                            new PermissionCallback() {
                                @Override
                                public void onPermissionResult(String[] granted, String[] denied) {
                                    // InitTask starts even when permissions were denied, and
                                    // initStarted stops a repeated callback from starting a second
                                    // task. If requestPermissions fails inside grantPermissions,
                                    // this callback never comes and InitTask does not start.
                                    if (!initStarted) {
                                        LogUtil.logDebug("回调权限开始初始化");
                                        initStarted = true;
                                        ThreadManager.getInstance().execute(new InitTask(CommonSdkManager.this.initInfo, CommonSdkManager.this.initListener));
                                        onInitSuccess();
                                    }
                                }
                            });
                } else {
                    initStarted = true;
                    ThreadManager.getInstance().execute(new InitTask(initInfo, initListener));
                    onInitSuccess();
                }
            }else {
                initStarted = true;
                ThreadManager.getInstance().execute(new InitTask(initInfo, initListener));
                onInitSuccess();
            }
        } else {
            // initStarted is set before flushPendingEvents so that trackEvent sends the queued
            // events instead of queueing them again.
            initStarted = true;
            flushPendingEvents();
            ThreadManager.getInstance().execute(new InitTask(initInfo, initListener));
        }
        // The heartbeat scheduler is created last, after every early return, so a failed first
        // init6 leaves heartbeatTimer null and startHeartbeat does nothing.
        heartbeatTimer = new FixedRateScheduler(1);
    }

    /**
     * Runs after the first init in the process has submitted InitTask. It sends the queued events
     * and, for the KKK flag only, the SDK_INSTALL and SDK_INIT events, using their string forms in
     * lower case.
     */
    private void onInitSuccess() {
        flushPendingEvents();
        if (constants.flag == SdkFlag.KKK) {
            trackEvent(activity, (CommonEvent.SDK_INSTALL + "").toLowerCase(), null);
            trackEvent(activity, (CommonEvent.SDK_INIT + "").toLowerCase(), null);
        }
    }

    /**
     * Sends each queued event with its stored params, then empties the map. Nothing is sent while
     * SdkUtils.enabled is false or the map is null or empty. trackEvent must see initStarted as
     * true at this point; otherwise it would queue each event again, and clear() would then
     * discard them.
     */
    private void flushPendingEvents() {
        if (pendingEvents != null && pendingEvents.size() > 0 && SdkUtils.enabled) {
            for (String event : pendingEvents.keySet()) {
                trackEvent(activity, event, pendingEvents.get(event));
            }
            pendingEvents.clear();
        }
    }

    /**
     * Runs the server side of init on a ThreadManager worker and ends in Looper.loop(), so the
     * worker stays in its message loop after the last step. Looper.prepare() comes first because
     * Toast and Dialog need a Looper on the thread that creates them. The steps run in a fixed
     * order: downtime check, device check, server init and its report, the update flow, then the
     * notice.
     */
    class InitTask implements Runnable {

        SdkInitInfo initInfo;
        ChannelCallback listener;

        public InitTask(SdkInitInfo initInfo, ChannelCallback listener) {
            this.initInfo = initInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            try {
                // downTime returns JSON text with start_time, end_time and content. The
                // maintenance notice applies only when SdkUtils.isWithinPeriod accepts the two
                // times. An empty reply is only logged and init carries on.
                String downTime = ApiClient.getInstance(activity).downTime(initInfo.getConstants());
                LogUtil.logDebug("downTime=" + downTime);
                if (!TextUtils.isEmpty(downTime)) {
                    JSONObject json = new JSONObject(downTime);
                    if (SdkUtils.isWithinPeriod(json.getString("start_time"), json.getString("end_time"))) {
                        String content = json.getString("content");
                        LogUtil.logDebug("服务器维护中 content=" + content);
                        // maintenance is set before the dialog, so init6 rejects later calls even
                        // when the activity is finishing and no dialog can be shown.
                        maintenance = true;
                        if (activity != null && !activity.isFinishing()) {
                            noticeDialog = DialogUtil.createDialog(activity, null, "公告", content,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            noticeDialog.dismiss();
                                            activity.finish();
                                            System.exit(0);
                                        }
                                    }, null, flag, null);
                            noticeDialog.show();
                        }
                    }
                } else {
                    Log.e("commonsdk", "宕机公告出现异常");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("commonsdk", "宕机公告出现异常");
            }

            // In maintenance, the task records a failed server init, reports -1 if configStatus is
            // also known, and stays in the message loop. It never calls the server init or clears
            // blockingDialogOpen, so login2 keeps deferring.
            if (maintenance) {
                CommonSdkManager.this.sdkInitStatus = 1;
                notifyInitResult(initListener, "服务器维护", -1);
                Looper.loop();
                return;
            }

            // imei检查 or utma生成
            if (UtmaUtils.isRequestCheckImei(activity)) {
                ResultInfo checkImeiResult = ApiClient.getInstance(activity).checkImei(initInfo.getConstants(), null);
                if (checkImeiResult.code == 0) {
                    try {
                        JSONObject json = new JSONObject(checkImeiResult.data);
                        if (json.getInt("status") == 0) {
                            UtmaUtils.makeUtmaInfo(activity);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Channels that implement ExtraDataChannelSdk add their own fields to the server init
            // request. Otherwise the map stays null unless a saved update needs reporting.
            HashMap<String, String> extraParams = null;
            if (channel instanceof ExtraDataChannelSdk) {
                extraParams = ((ExtraDataChannelSdk) channel)
                        .getExtraParams(activity, null);
            }

            // The saved update record comes from parseUpdateInfo on an earlier launch. If the
            // running version name differs from the one saved then, the update counts as applied:
            // its JSON goes to the server as ext_update and the record is cleared. Example: saved
            // version A while running B sends ext_update once; running A again keeps the record.
            AppUpdate savedUpdate = SdkUtils.loadUpdateInfo(activity);
            if (savedUpdate != null) {
                if (extraParams == null) {
                    extraParams = new HashMap<String, String>();
                }
                if (!savedUpdate.last_app_version.equals(SystemInfoUtil
                        .getVersionName(activity))) {
                    extraParams.put("ext_update", savedUpdate.toJson(savedUpdate));

                    SdkUtils.saveUpdateInfo(activity, null);
                }
            }

            // On a nonzero code, the message gets a prefix, is shown as a toast and is reported as
            // a failure. The task then stays in its loop with blockingDialogOpen still true.
            initResult = ApiClient.getInstance(activity).sdkInit(initInfo.getConstants(), extraParams);
            if (initResult.code != 0) {
                initResult.msg = "融合sdk初始化失败：" + initResult.msg;
                LogUtil.logDebug(initResult.msg);
                ToastUtils.showToast(activity, initResult.msg);
                CommonSdkManager.this.sdkInitStatus = 1;
                notifyInitResult(initListener, initResult.msg, -1);
                Looper.loop();
                return;
            }

            // The server init has succeeded from here on. notifyInitResult still says nothing
            // until configStatus is known. For an H5 game, the init_h5_sdk JSON replaces the
            // success text.
            CommonSdkManager.this.sdkInitStatus = 0;
            if (h5Game) {
                h5Message = parseH5Info(initResult);
                notifyInitResult(initListener, h5Message, 0);
            } else {
                notifyInitResult(initListener, null, 0);
            }
            // QQ Group
            qqGroupSecret = parseQqGroupSecret(initResult);
            // 初始化接口调用成功
            appUpdate = parseUpdateInfo(initResult);

            // 初始化更新
            if (appUpdate != null && appUpdate.is_update == 1) {
                // parseUpdateInfo already returns null when is_update is 0, so only 1 enters here;
                // any other value skips to the notice. blockingDialogOpen is set again so that
                // login stays deferred until the update dialogs are dealt with.
                blockingDialogOpen = true;
                // The update text is HTML; paragraphs become font runs with explicit breaks.
                // Example: "<p>New maps</p>" becomes "<font>New maps</font><br/>", and an opening
                // tag like "<p class=x>" keeps its attributes as "<font class=x>".
                if (appUpdate.content != null) {
                    appUpdate.content = appUpdate.content.replace("<p",
                            "<font");
                    appUpdate.content = appUpdate.content.replace("</p>",
                            "</font><br/>");
                }

                // Without mounted external storage, only a notice about storage appears. Its
                // button clears blockingDialogOpen, and for a forced update (type 1) it then exits
                // the process. For other types it just closes, and neither the update dialog nor
                // the init notice follows.
                if (!SDCardUtils.isMounted()) {
                    storageDialog = DialogUtil.createDialog(activity, null, "注意", "没有存储权限，请开启存储权限更新到新版本",
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    blockingDialogOpen = false;
                                    if (storageDialog != null && storageDialog.isShowing()) {
                                        storageDialog.dismiss();
                                    }
                                    if (appUpdate.update_type == 1) {
                                        activity.finish();
                                        System.exit(0);
                                    }
                                }
                            }, "", flag, null);
                    storageDialog.show();
                    Looper.loop();
                    return;
                }
                // Statistic type 1 is sent once the storage check passes, before the free-space
                // check and the dialog. Types 2 and 3 follow when the player starts the download
                // and when it finishes.
                reportDownloadStat(1, appUpdate, this.initInfo);

                // The threshold is 100 * 1024 * 1024 * 4 bytes. The int product 104857600 is
                // widened by the 4L factor to 419430400 bytes (400 MiB), with no int overflow.
                // Less free space than that blocks a forced update.
                boolean lowOnSpace = SDCardUtils.getFreeSpace(activity) < 100 * 1024 * 1024 * 4L;

                // 强制更新
                if (appUpdate.update_type == 1) {
                    // A forced update never asks whether to show. With low space, a dialog whose
                    // button exits the process is shown. With enough space, the update dialog
                    // opens on the UI thread.
                    if (lowOnSpace) {
                        memoryDialog = DialogUtil.createDialog(activity, null, "注意", "手机内存不足，请及时清理内存更新到新版本",
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        blockingDialogOpen = false;
                                        if (memoryDialog != null && memoryDialog.isShowing()) {
                                            memoryDialog.dismiss();
                                        }
                                        if (appUpdate.update_type == 1) {
                                            activity.finish();
                                            System.exit(0);
                                        }
                                    }
                                }, "", flag, null);
                        memoryDialog.show();
                        Looper.loop();
                        return;
                    } else {
                        startUpdateOnUiThread(initInfo);
                        Looper.loop();
                        return;
                    }
                }

                // An optional update of type 2 asks SdkUtils.shouldShowUpdateDialog whether to
                // show now; any other non-forced type always shows. When it is not shown, the task
                // falls through, clears blockingDialogOpen and shows the notice as if there were
                // no update.
                boolean canShow = true;
                if (appUpdate.update_type == 2) {
                    canShow = SdkUtils.shouldShowUpdateDialog(activity);
                }
                if (canShow) {
                    startUpdateOnUiThread(initInfo);
                    Looper.loop();
                    return;
                }
            }

            // Reached when there is no update or it was skipped. Login is released here, and the
            // init notice, if any, then sets interceptLogin.
            blockingDialogOpen = false;
            showNotice();
            Looper.loop();
        }

    }

    /**
     * 子线程聘请UI线程执行弹出更新窗口
     *
     * @param initInfo
     */
    public void startUpdateOnUiThread(final SdkInitInfo initInfo) {
        // InitTask calls this from its worker thread. Posting to the activity's UI thread means
        // the update dialog and the DownloadJob are created there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startUpdateDownload(initInfo);
            }
        });
    }

    /**
     * Builds the DownloadJob and the UpdateDialog for the parsed update, and does nothing unless
     * appUpdate has is_update 1. When the target apk already exists, the dialog opens in state 2
     * with the install file. Otherwise it opens in the cancel-type state, and the download starts
     * only when the player presses confirm.
     */
    public void startUpdateDownload(final SdkInitInfo initInfo) {
        if (appUpdate == null) return;
        if (appUpdate.is_update != 1) return;


        String url = appUpdate.update_url;
        // The apk name is the last path segment of the update URL with every ".apk" removed and
        // "_.apk" added. Example: a URL ending in "/game_v2.apk" gives "game_v2_.apk", one ending
        // in "/pkg" gives "pkg_.apk", and one ending in "/" gives "_.apk".
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length()).replace(".apk", "") + "_.apk";
        File downFile = null;
        // Without external storage, the file goes into the app cache dir. Otherwise it goes into
        // 3kwan/apks under external storage, and mkdirs is called when that path is missing or is
        // a plain file.
        if (!SDCardUtils.isMounted()) {
            File cacheDir = activity.getCacheDir();
            if (!cacheDir.exists())
                cacheDir.mkdirs();
            downFile = new File(cacheDir, fileName);
        } else {
            File downCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/3kwan/apks");
            if (!downCacheDir.exists() || downCacheDir.isFile()) {
                downCacheDir.mkdirs();
            }
            downFile = new File(downCacheDir, fileName);
        }
        LogUtil.logDebug("apk downFile " + downFile.getAbsolutePath());
        // 强制更新传1，其余传3
        int cancelUpdateType = 3;
        if (appUpdate.update_type == 1) {
            cancelUpdateType = 1;
        }

        // downloadAccepted is reset for each new job, so NetworkReceiver will not start it on
        // reconnect until the player has pressed the button.
        downloadJob = new DownloadJob(activity, appUpdate.update_url, downFile, 1);
        downloadAccepted = false;
        downloadJob.setType(1);
        downloadJob.setName("游戏更新");
        downloadJob.setDownloadJobListener(new DownloadJobListener() {
            @Override
            public void onDownloading(DownloadJob job, long size) {
                // Progress reaches the dialog two ways. The byte count goes through mainHandler as
                // ON_UPDATE_LOADING for setDownloadedSize, while the percentage is set on
                // updateDialog directly from this callback.
                LogUtil.logDebug("apk downloading " + size);
                Message msg = new Message();
                msg.what = ON_UPDATE_LOADING;
                msg.obj = size;
                mainHandler.sendMessage(msg);

                updateDialog.setProgress(job.getProgress());
                if (job.getProgress() == 100) {
                    LogUtil.logDebug("down downloading 100% progress");
                }
            }

            @Override
            public void onDownloadStateChanged(DownloadJob job, int state) {
                // A finished download posts ON_UPDATE_NOTIFY_LOADING, which makes mainHandler call
                // setInstallFile(null), and sends statistic type 3. A failed download posts
                // ON_UPDATE_DOWNLOAD_FAILED. Other states are only logged.
                LogUtil.logDebug("apk onDownloadStateChanged state=" + state);
                if (state == DownloadJob.STATE_DONE) {
                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessageDelayed(ON_UPDATE_NOTIFY_LOADING, 0);
                    }

                    reportDownloadStat(3, appUpdate, initInfo);
                } else if (state == DownloadJob.STATE_FAILED) {
                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessageDelayed(ON_UPDATE_DOWNLOAD_FAILED, 0);
                    }
                }
            }
        });

        // 已经下载完成
        if (SDCardUtils.isApkFileExists(downFile)) {
            // An apk left from an earlier run skips the download: the dialog shows 100% in state 2
            // with the file to install, and no button listeners are set in this branch.
            updateDialog = new UpdateDialog(activity);
            updateDialog.setContent(appUpdate.title, appUpdate.content);
            updateDialog.setProgress(100);
            updateDialog.setInstallFile(downFile);
            updateDialog.setState(2);
        } else {
            updateDialog = new UpdateDialog(activity);
            updateDialog.setContent(appUpdate.title, appUpdate.content);
            updateDialog.setDownloadFile(downFile);
            updateDialog.setDownloadUrl(appContext, appUpdate.update_url);
            updateDialog.setButtonListeners(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With a taptap app id and channel 0, the confirm button sends
                                    // the player to the store page instead of downloading. It uses
                                    // the taptap scheme when SdkUtils finds the app installed, and
                                    // the web page otherwise.
                                    if (taptapAvailable && channelId == 0) {
                                        if (SdkUtils.hasTapTapInstalled(appContext)) {
                                            Uri uri = Uri.parse("taptap://taptap.com/app?app_id=" + taptapAppId +
                                                    "&source=outer|update；");
                                            Intent taptap = new Intent("android.intent.action.VIEW", uri);
                                            appContext.startActivity(taptap);
                                        } else {
                                            Uri uri
                                                    = Uri.parse("https://www.taptap.com/app/" + taptapAppId);
                                            Intent taptap = new Intent("android.intent.action.VIEW", uri);
                                            appContext.startActivity(taptap);
                                        }

                                    } else {
                                        // Confirm switches the dialog to state 2, starts the job
                                        // and marks it both accepted and running. Statistic type 2
                                        // follows.
                                        updateDialog.setState(2);
                                        downloadJob.start();
                                        downloading = true;
                                        downloadAccepted = true;
                                        // 下载事件统计
                                        reportDownloadStat(2, appUpdate, initInfo);
                                    }
                                }
                            },
                    // 取消退出游戏
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel releases login in every case. A forced update then exits the
                            // process; an optional one goes on to the init notice on the UI
                            // thread.
                            updateDialog.dismiss();
                            blockingDialogOpen = false;
                            if (appUpdate.update_type == 1) {
                                activity.finish();
                                System.exit(0);
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotice();
                                    }
                                });
                            }
                        }
                    });
            updateDialog.setState(cancelUpdateType);
        }
    }


    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this manager, and handleMessage runs there. startPay's worker and timer, the
     * heartbeat and the download listener post their results here.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
            } else if (msg.what == ON_UPDATE_NOTIFY_LOADING) {
                if (updateDialog != null) {// 通知apk下载完毕
                    updateDialog.setInstallFile(null);
                }
            } else if (msg.what == ON_UPDATE_LOADING) {
                if (updateDialog != null) {// 更新进度条
                    updateDialog.setDownloadedSize((Long) msg.obj);
                }
            } else if (msg.what == ON_UPDATE_DOWNLOAD_FAILED) {
                // The failure toast appears only while downloading is false, for example after
                // NetworkReceiver has paused the job. A failure while downloading is still true
                // shows nothing.
                if (!downloading) {
                    ToastUtils.showToast(activity, "下载失败，请检查存储权限是否为允许");
                }// 下载apk失败

            } else if (msg.what == ON_PAY_INFO) {
                // The order result arrives here. The 9-second timeout may already have closed the
                // loading dialog and shown an error; a success still goes on to payment.
                SdkChargeInfo chargeInfo = (SdkChargeInfo) msg.obj;
                if (chargeDialog != null && chargeDialog.isShowing()) {
                    chargeDialog.cancel();
                }
                if (chargeInfo.isState()) {
                    try {
                        // The callback info given to the channel is the order id, preceded by the
                        // manifest callback prefix and "||" when a prefix is set. Braces are
                        // stripped from the order id only after that, so the callback keeps them.
                        // Example: prefix "p1" and order id "{42}" give callback "p1||{42}" and
                        // order id "42".
                        if (!TextUtils.isEmpty(metaDataUtil.getCallbackPrefix(activity))) {
                            chargeInfo.setCallBackInfo(metaDataUtil.getCallbackPrefix(activity) + "||" + chargeInfo.getOrderId());
                        } else {
                            chargeInfo.setCallBackInfo(chargeInfo.getOrderId());
                        }
                        // 去掉订单号中的花括号
                        chargeInfo.setOrderId(chargeInfo.getOrderId().replace(
                                "{", ""));
                        chargeInfo.setOrderId(chargeInfo.getOrderId().replace(
                                "}", ""));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    LogUtil.logDebug("order====" + chargeInfo.getCallBackInfo());
                    // Payment runs on this handler's thread with the stored activity, not the
                    // Activity passed to startPay.
                    channel.startPay(activity, chargeInfo);
                } else {
                    ToastUtils.showToast(activity, chargeInfo.getMsg());

                }
            } else if (msg.what == ON_PAY_INFO_ERROR) {
                // Reached from startPay's 9-second timer when the order worker has not yet
                // finished. It closes the loading dialog and shows a retry message.
                if (chargeDialog != null && chargeDialog.isShowing()) {
                    chargeDialog.cancel();
                }
                ToastUtils.showToast(activity, "获取充值信息失败,请稍后重试");
            } else if (msg.what == ON_HEARTBEAT_RESP) {
                try {
                    // A heartbeat body without both status and prompt is ignored. Status 1 shows a
                    // non-cancelable prompt whose button exits the game. Status 2 offers the
                    // choice of exiting or real-name verification. Any other status does nothing.
                    // Either dialog stops the heartbeat, and only a passed verification in
                    // showPrivacyDialog starts it again.
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (!json.has("status") || !json.has("prompt")) return;

                    int status = json.getInt("status");
                    if (status == 1) {
                        forceExitDialog = DialogUtil.createDialog(activity, "", "提示", json.getString("prompt"),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!activity.isFinishing()) {
                                            activity.finish();
                                        }
                                        System.exit(0);
                                    }
                                }, null, flag, null);
                        forceExitDialog.setCancelable(false);
                        if (!forceExitDialog.isShowing()) {
                            forceExitDialog.show();
                            heartbeatTimer.cancel();
                        }
                    } else if (status == 2) {
                        OnClickListener cancelListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity != null && !activity.isFinishing()) {
                                    activity.finish();
                                }
                                System.exit(0);
                            }
                        };

                        OnClickListener reloginListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Verification dismisses this prompt and opens the RealNameDialog,
                                // whose result decides whether the heartbeat restarts or the game
                                // exits.
                                realNameDialog.dismiss();
                                showPrivacyDialog();

                            }
                        };

                        realNameDialog = DialogUtil.createChoiceDialog(activity, "", "提示", json.getString("prompt"),
                                null, null, flag, cancelListener, reloginListener, null,
                                "退出游戏", "实名验证");

                        realNameDialog.setCancelable(false);
                        if (!realNameDialog.isShowing()) {
                            realNameDialog.show();
                            heartbeatTimer.cancel();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows the optional init_notice from the server init reply, as a text dialog or an image
     * dialog, and sets interceptLogin from it. TencentGameAd.exitWithoutPermission runs first on
     * every call, before any check. Missing reply data or no init_notice returns quietly. If any
     * of the eight keys read below is missing, the JSONException is logged and nothing is shown.
     */
    private void showNotice() {
        TencentGameAd.getInstance().exitWithoutPermission(activity, flag);
        if (initResult == null) {
            return;
        }
        if (TextUtils.isEmpty(initResult.data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(initResult.data);
            if (!json.has("init_notice")) {
                return;
            }
            json = json.getJSONObject("init_notice");
            if (activity != null && !activity.isFinishing()) {
                String title = json.getString("title");
                String content = json.getString("content");
                String url_type = json.getString("url_type");
                String url = json.getString("url");
                String image_land = json.getString("image_land");
                String image = json.getString("image");
                String type = json.getString("type");
                String show_count = json.getString("show_count");

                if (json.has("ext")) {
                    json.getString("ext");
                }
                // 公告弹窗状态（是否拦截登陆）
                if (json.has("is_intercept_login")) {
                    interceptLogin = json.getString("is_intercept_login");
                }

                boolean canShow = true;
                // With show_count "1", SdkUtils.shouldShowDialog decides for this notice type
                // whether it still shows; any other value shows it every time.
                if (show_count.equals("1")) {
                    canShow = SdkUtils.shouldShowDialog(activity, type);
                }

                if (canShow) {
                    if (TextUtils.isEmpty(image)) {
                        LogUtil.logDebug("newNoticeDialog");

                        // A close listener is attached only when login is intercepted. Closing
                        // then opens the notice link and exits the process if url_type is "1", or
                        // exits at once when there is no link. Otherwise DialogUtil gets a null
                        // listener.
                        OnClickListener listener = !interceptLogin.equals("1") ? null : new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (noticeDialog != null) {
                                    noticeDialog.dismiss();
                                }
                                if (interceptLogin.equals("1")) {
                                    if (!TextUtils.isEmpty(url)) {
                                        LogUtil.logDebug("1公告关闭，goWeb");
                                        SdkUtils.openLink(activity, flag, url, url_type);
                                        if (url_type.equals("1")) {
                                            LogUtil.logDebug("跳到外部浏览器，退出游戏");
                                            System.exit(0);
                                        }
                                    } else {
                                        LogUtil.logDebug("1公告关闭，退出游戏");
                                        System.exit(0);
                                    }
                                } else {
                                    LogUtil.logDebug("1公告关闭");
                                }

                            }
                        };
                        noticeDialog = DialogUtil.createDialog(activity, url
                                , title, content, listener, url_type, flag, null);
                        noticeDialog.show();

                    } else {
                        LogUtil.logDebug("newNoticeAdDialog");
                        Configuration configuration = activity
                                .getResources().getConfiguration(); //获取设置的配置信息
                        int orientation = configuration.orientation; //获取屏幕方向
                        // Image notices use image in portrait and image_land in any other
                        // orientation. They get no intercept listener, even when interceptLogin is
                        // "1".
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            noticeDialog = NoticeAdDialog.create(activity, image, url, title, url_type, flag);
                        } else {
                            noticeDialog = NoticeAdDialog.create(activity, image_land, url, title, url_type, flag);
                        }
                        noticeDialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("commonsdk", "融合公告解析出现异常");
        }
    }


    /**
     * <p> 上报游戏角色数据 </p>
     *
     * @param optType
     * @param activity
     * @param data
     */
    private void reportRoleData(final int optType, final Activity activity, final SdkExtendData data) {
        // Shared by the three role hooks: optType 1 is role login, 2 is role creation and 3 is
        // level-up. UserMoney and VipLevel must be non-empty and RoleCTime exactly 10 characters;
        // otherwise a toast explains the problem and nothing is reported to the server or the
        // channel. Example: a RoleCTime of 13 characters is rejected.
        if (TextUtils.isEmpty(data.getUserMoney())
                || TextUtils.isEmpty(data.getVipLevel())) {
            ToastUtils.showToast(activity, "缺少UserMoney,VipLevel参数，请参考运营统计接口文档");
            return;
        }

        if (TextUtils.isEmpty(data.getRoleCTime()) || data.getRoleCTime().length() != 10) {
            ToastUtils.showToast(activity, "角色登录：RoleCTime必须传服务器时间，并且是10位时间戳不能变动的");
            return;
        }
        // roleReported only silences startPay's reminder toast. extendData becomes the role that
        // the heartbeat and the GM url request read, and every valid report replaces it.
        roleReported = true;
        extendData = data;

        LogUtil.logDebug("角色上报数据 : " + data.toString());
        // Server reports run on a worker that prepares its own Looper. Role login also starts the
        // heartbeat, and role creation sends a role login right after the create. Exceptions are
        // printed so the looper still quits.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                try {
                    switch (optType) {
                        case 1:
                            ApiClient.getInstance(activity).roleLogin(initInfo.getConstants(), data, null);
                            startHeartbeat();
                            break;
                        case 2:
                            ApiClient.getInstance(activity).roleCreate(initInfo.getConstants(), data, null);
                            ApiClient.getInstance(activity).roleLogin(initInfo.getConstants(), data, null);
                            break;
                        case 3:
                            ApiClient.getInstance(activity).roleLevelUpdate(initInfo.getConstants(), data, null);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reports are sent: end this thread's looper, and the thread with it.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showDebugToast(activity, data.toString());
            }
        });

        // The channel hooks run on the caller's thread right after the worker is queued, so they
        // do not wait for the server reports. optType 2 goes to submitRoleInfo3.
        switch (optType) {
            case 1:
                this.channel.submitExtendData(this.activity, data);
                break;
            case 2:
                this.channel.submitRoleInfo3(this.activity, data);
                break;
            case 3:
                this.channel.submitLevelUp(this.activity, data);
                break;
            default:
                break;
        }

    }

    /**
     * Sends one download statistic on a worker: opt_type plus the update's url, auto-config flag,
     * type and task id. update must not be null, because its fields are read directly.
     */
    public void reportDownloadStat(final int optType, final AppUpdate update, final SdkInitInfo initInfo) {
        LogUtil.logDebug("发送下载统计 typd = " + optType);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("opt_type", optType + "");
                params.put("update_url", update.update_url);
                params.put("is_auto_cfg", update.is_auto_cfg + "");
                params.put("update_type", update.update_type + "");
                params.put("task_id", update.task_id + "");

                ApiClient.getInstance(activity).downloadStatistics(
                        initInfo.getConstants(), params);
                // Calling quitSafely before loop makes the loop return as soon as its queue is
                // empty, which ends this worker's looper after the single request.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
    }

    /**
     * <p> 弹出渠道登录或者融合登录的视图 </p>
     *
     * @param act
     * @param info
     */
    @Override
    public void login2(Activity act, SdkLoginInfo info) {
        // Guards the channel login. It records the manifest deploy id when there is one, then
        // refuses while init6 has not passed, while the notice intercepts login, or while
        // blockingDialogOpen is set. Only an allowed call sends the SDK_EVENT_SDK_INIT_OK event
        // and calls channel.login2.
        Log.i("commonsdk", "showLoginView···");
        if (metaDataUtil.hasDeployId(act)) {
            CommonBackLoginInfo.getInstance().deployId =
                    metaDataUtil.getDeployId(act);
        }
        if (!this.initialized) {
            ToastUtils.showToast(act, "初始化失败，停止登录");
            Log.e("commonsdk", "初始化失败，停止登录");
            return;
        }

        if (interceptLogin.equals("1")) {
            Log.e("commonsdk", "拦截登陆");
            return;
        }

        // While InitTask or an update dialog still holds login, the game gets -1 at once and one
        // background poller checks every 2 seconds. When the flag clears, the poller calls login2
        // again on the UI thread with the stored activity and the same info. Example: calls at 0 s
        // and 1 s with the flag clearing at 5 s give two -1 results and one retried login at about
        // 6 s.
        if (blockingDialogOpen) {
            Log.e("commonsdk", "登录调用过快或dialog还未关闭，延迟登录，强更：" + blockingDialogOpen);
            initListener.onLoginResult("初始化接口还在进行中或强更dialog还未关闭，延迟登录", -1);
            if (!loginQueued) {
                loginQueued = true;
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        while (blockingDialogOpen) {
                            try {
                                Log.e("commonsdk", "公告接口还在执行，延迟2秒后自动登录，强更：" + blockingDialogOpen);
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        loginQueued = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("commonsdk", "发起登录");
                                login2(activity, info);
                            }
                        });
                    }
                });
            }
            return;
        }

        trackEvent(activity, (CommonEvent.SDK_EVENT_SDK_INIT_OK + "").toLowerCase(), null);

        if (channel != null) {
            channel.login2(act, info);
        }
    }


    /**
     * <p> 启动支付回调 </p>
     *
     * @param act
     * @param chargeInfo
     */
    @Override
    public void startPay(final Activity act, final SdkChargeInfo chargeInfo) {
        // Checks init and the network, then moves the game's callback info into CallBackInfoCP and
        // clears CallBackInfo, which mainHandler later rebuilds from the order id.
        // getCallBackInfo() must not be null here, since new String(null) throws. The order is
        // created on a worker under a 9-second timer, and its result always returns through
        // mainHandler as ON_PAY_INFO.
        Log.i("commonsdk", "showChargeView···");
        if (!this.initialized) {
            ToastUtils.showToast(act, "初始化失败，停止充值");
            Log.e("commonsdk", "初始化失败，停止充值");
            return;
        }
        if (!DeviceInfoUtils.isNetworkConnected(act)) {
            ToastUtils.showToast(act, "请检查您的网络配置，稍后重试！");
            return;
        }
        // A missing role report, an empty product id and a failed checkChargeInfo each show only a
        // toast; payment carries on.
        if (!roleReported) {
            ToastUtils.showToast(act, "角色登录等统计接口没有调用");
        }

        if (TextUtils.isEmpty(chargeInfo.getProductIdCp())) {
            ToastUtils.showDebugToast(act, "getProductIdCp : " + chargeInfo.getProductIdCp());
        }

        if (TextUtils.isEmpty(chargeInfo.getProductId())) {
            ToastUtils.showDebugToast(act, "getProductId : " + chargeInfo.getProductId());
        }

        checkChargeInfo(act, chargeInfo);
        chargeInfo.setCallBackInfoCP(new String(chargeInfo.getCallBackInfo()));
        chargeInfo.setCallBackInfo("");

        // A null or blank description is replaced with one that SdkUtils builds from the charge
        // info.
        if (chargeInfo.getDes() == null || chargeInfo.getDes().trim().isEmpty()) {
            chargeInfo.setDes(SdkUtils.getChargeDescription(chargeInfo));
        }

        // Any loading dialog left from an earlier payment is cancelled before a new one is created
        // on the stored activity.
        if (chargeDialog != null && chargeDialog.isShowing()) {
            chargeDialog.cancel();
            chargeDialog = null;
        }
        chargeDialog = LoadingDialog.create(activity, "正在玩命加载充值信息，请稍等...");

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The timer posts ON_PAY_INFO_ERROR after 9000 ms unless chargeInfoDone is true by
                // then. The order result is still delivered if it arrives later, so a slow success
                // can follow the timeout message.
                chargeInfoDone = false;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!chargeInfoDone)
                            mainHandler.sendEmptyMessage(ON_PAY_INFO_ERROR);
                    }
                }, 9000);

                ResultInfo orderResult = null;
                String userId = CommonBackLoginInfo.getInstance().userId;
                // An empty userId in the login info means no user is logged in. The order is
                // skipped, and the message asks the player to log in again.
                if (TextUtils.isEmpty(userId)) {
                    chargeInfo.setState(false);
                    chargeInfo.setMsg("用户信息过期，请重新登录");
                } else {
                    chargeInfo.setUid(userId);

                    // State and message start as a failure, so any path that never reaches
                    // setState(true) reports this generic error, including a success code with
                    // empty data.
                    chargeInfo.setState(false);
                    chargeInfo.setMsg("获取充值信息失败，请稍后再试");
                    // 这些渠道由渠道实现创建订单
                    if (channelId == 9 || channelId == 22 || channelId == 53
                            || channelId == 33 || channelId == 86 || channelId == 20
                            || channelId == 128 || channelId == 32 || channelId == 174
                            || channelId == 182 || channelId == 145 || channelId == 171
                            || channelId == 204 || channelId == 186 || channelId == 6 || channelId == 116) {
                        orderResult = channel.createPayInfo(chargeInfo, act);
                    } else {
                        orderResult = createOrder(chargeInfo, act);
                    }
                }

                if (orderResult != null) {
                    if (orderResult.code == 0) {
                        if (!TextUtils.isEmpty(orderResult.data)) {
                            try {
                                // order_id and order_sign are required; if either is missing, the
                                // exception marks the order as failed with the preset message.
                                // channel_product_id and pay_channel_id replace the charge info's
                                // values only when present and non-empty.
                                JSONObject json = new JSONObject(orderResult.data);
                                chargeInfo.setOrderId(json.getString("order_id"));
                                chargeInfo.setOrderSign(json.getString("order_sign"));

                                if (json.has("channel_product_id") && !json.getString("channel_product_id").isEmpty()) {
                                    chargeInfo.setProductId(json.getString("channel_product_id"));
                                }

                                if (json.has("pay_channel_id") && !json.getString("pay_channel_id").isEmpty()) {
                                    chargeInfo.setPayChannelId(json.getString("pay_channel_id"));
                                    LogUtil.logDebug("pay_channel_id = " + chargeInfo.getPayChannelId());
                                }
                                chargeInfo.setState(true);
                            } catch (JSONException e) {
                                chargeInfo.setState(false);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A failure code passes on the server's message, or a generic text when
                        // that message is null.
                        if (orderResult.msg != null) {
                            chargeInfo.setState(false);
                            chargeInfo.setMsg(orderResult.msg);
                        } else {
                            chargeInfo.setState(false);
                            chargeInfo.setMsg("获取充值信息异常,请稍后重试");
                        }
                    }
                } else {
                    chargeInfo.setState(false);
                    chargeInfo.setMsg("获取充值信息失败,请稍后重试");
                }
                Message msg = new Message();
                msg.what = ON_PAY_INFO;
                msg.obj = chargeInfo;
                mainHandler.sendMessage(msg);
                chargeInfoDone = true;
            }
        });
    }

    /**
     * <p> 与服务器交互，创建订单 </p>
     *
     * @param chargeinfo
     * @param activity
     * @return
     */
    public ResultInfo createOrder(SdkChargeInfo chargeinfo, Activity activity) {
        // Needs init6 to have stored initInfo. startPay uses this server order-create call for
        // every channel id outside its own list.
        return ApiClient.getInstance(activity).orderCreate(
                initInfo.getConstants(), chargeinfo, null);
    }

    /**
     * <p> 检查充值相关信息 </p>
     *
     * @param act
     * @param chargeinfo
     * @return
     */
    private boolean checkChargeInfo(Activity act, SdkChargeInfo chargeinfo) {
        // Checks fields in a fixed order and stops at the first problem, with one toast and a
        // false result. An empty Sociaty is not an error: once the first three checks pass, it is
        // set to "none". Example: an Amount of -1 with an empty ServerName shows only the Amount
        // message.
        if (chargeinfo.getAmount() < 0) {
            ToastUtils.showToast(act, "Amount 不能小于0");
        } else if (TextUtils.isEmpty(chargeinfo.getServerName())) {
            ToastUtils.showToast(act, "ServerName 不能为空");
        } else if (TextUtils.isEmpty(chargeinfo.getRoleLevel())) {
            ToastUtils.showToast(act, "RoleLevel 不能为空");
        } else {
            if (TextUtils.isEmpty(chargeinfo.getSociaty())) {
                LogUtil.logDebug("小米订单信息检查,Sociaty处理");
                chargeinfo.setSociaty("none");
            }
            if (TextUtils.isEmpty(chargeinfo.getLastMoney())) {
                ToastUtils.showToast(act, "LastMoney 不能为空");
            } else if (TextUtils.isEmpty(chargeinfo.getVipLevel())) {
                ToastUtils.showToast(act, "VipLevel 不能为空");
            } else if (TextUtils.isEmpty(chargeinfo.getCallbackURL())) {
                ToastUtils.showToast(act, "CallbackURL 不能为空");
            } else if (TextUtils.isEmpty(chargeinfo.getRoleId())) {
                ToastUtils.showToast(act, "RoleId 不能为空");
            } else if (TextUtils.isEmpty(chargeinfo.getServerId())) {
                ToastUtils.showToast(act, "ServerId 不能为空");
            } else if (TextUtils.isEmpty(chargeinfo.getProductName())) {
                ToastUtils.showToast(act, "ProductName 不能为空");
            } else if (chargeinfo.getRate() < 0) {
                ToastUtils.showToast(act, "Rate 不能小于0");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSupported(Activity act) {
        // Returns false until a channel exists; after that the channel decides.
        if (channel != null) {
            return channel.isSupported(act);
        }
        return false;
    }

    @Override
    public void switchAccount(Activity act, SdkLoginInfo info) {
        // For any channel id other than 0, a switch with no logged-in user becomes a normal
        // login2; channel 0 always switches. The heartbeat is cancelled after the channel switch
        // and restarts with the next role login report, since reportRoleData's optType 1 calls
        // startHeartbeat.
        Log.i("commonsdk", "showReLogionView");

        if (metaDataUtil.getChannelId(act) != 0 && !CommonBackLoginInfo.getInstance().isLogined) {
            Log.i("commonsdk", "no login in,going to login");
            login2(act, info);
            return;
        }

        if (interceptLogin.equals("1")) {
            Log.e("commonsdk", "拦截登陆");
            return;
        }

        channel.switchAccount2(act, info);

        if (heartbeatTimer != null) {
            Log.d("commonsdk","切换账号,取消角色在线时长上报心跳");
            heartbeatTimer.cancel();
        }
    }

    @Override
    public boolean hasExitDialog(Activity act) {
        return channel.hasExitDialog(act);
    }

    @Override
    public void setDebugMode(Activity act, boolean isDebug) {
        // Besides telling the channel, turning debug on calls onResumeChannel and turning it off
        // calls onPauseChannel.
        channel.setDebugMode(act, isDebug);
        if (isDebug)
            onResumeChannel(act);
        else
            onPauseChannel(act);
    }

    @Override
    public void onStop3(Activity act) {
        // Releases what init6 and onAppCreate set up: DataManager, only when the data SDK was
        // enabled; the network receiver; the heartbeat; and finally the channel's exit2. A null
        // act skips all of it.
        Log.i("commonsdk", "********* doRelease 释放接口调用 *******");
        if (act != null) {

            if (dataSdkEnabled == true) {
                DataManager.getInstance().onDestroy();
            }

            if (activity != null && networkReceiver != null) {
                activity.unregisterReceiver(networkReceiver);
                // Clearing the field makes a second release skip unregisterReceiver, which throws
                // for a receiver that is no longer registered.
                networkReceiver = null;
            }

            if (heartbeatTimer != null) {
                Log.d("commonsdk","****释放sdk资源,取消角色在线时长上报心跳***");
                heartbeatTimer.cancel();
            }

            channel.exit2(act);
        }
    }

    @Override
    public void submitExtendData(Activity act, SdkExtendData extendData) {
        Log.d("commonsdk", "****角色进入统计接口****");
        // Before the role login report, the channel and the name cacheOrderExecutePolling are
        // passed to ChannelApi.invoke.
        ChannelApi.invoke(channel, "cacheOrderExecutePolling");
        reportRoleData(1, act, extendData);
    }

    @Override
    public void submitRoleInfo(Activity act, SdkExtendData data) {
        Log.d("commonsdk", "****角色创建统计接口****");
        reportRoleData(2, act, data);
    }

    @Override
    public void submitLevelUp(Activity act, SdkExtendData data) {
        Log.d("commonsdk", "****角色创建统计接口****");
        // Reports a level-up as optType 3.
        reportRoleData(3, act, data);
    }

    /**
     * Starts the role online-time report on heartbeatTimer with timing arguments of 5 and 5
     * minutes, and does nothing before init6 has created the timer. Each run reads the current
     * extendData, so the latest role report is the one sent. Only a reply with code 0 and
     * non-empty data reaches mainHandler as ON_HEARTBEAT_RESP.
     */
    private void startHeartbeat() {
        if (heartbeatTimer != null) {
            Log.d("commonsdk","****角色在线时长上报心跳开启***");
            heartbeatTimer.start(new Runnable() {
                @Override
                public void run() {
                    ResultInfo result = ApiClient.getInstance(appContext).
                            roleOnlineTime(initInfo.getConstants(), extendData, null);

                    if (result != null && result.code == 0 && !TextUtils.isEmpty(result.data)) {
                        Message msg = new Message();
                        msg.what = ON_HEARTBEAT_RESP;
                        msg.obj = result.data;
                        mainHandler.sendMessage(msg);
                    }
                }
            },  5, 5, TimeUnit.MINUTES);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("commonsdk", "onActivityResult");
        // Only a channel that implements ActivityChannelSdk receives activity results, always with
        // the stored activity.
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onActivityResult2(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }


    /**
     * Forwards to the channel's onStop2; channels without ActivityChannelSdk are left alone.
     */
    public void onPauseChannel(Activity act) {
        Log.i("commonsdk", "onPause");
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onStop2(act);
        }
    }

    /**
     * Forwards to the channel's onDestroy2; channels without ActivityChannelSdk are left alone.
     */
    public void onResumeChannel(Activity act) {
        Log.i("commonsdk", "onResume");
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onDestroy2(act);
        }
    }

    @Override
    public void exit(Activity activity) {
        // Forwards to onPause2, then calls DataManager.onRestart whether or not dataSdkEnabled is
        // set.
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onPause2(activity);
        }
        DataManager.getInstance().onRestart();
    }

    @Override
    public void onStart(Activity activity) {
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onResume2(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Forwards to onRestart2, then calls DataManager.onStop whether or not dataSdkEnabled is
        // set.
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onRestart2(activity);
        }
        DataManager.getInstance().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (channel instanceof ActivityChannelSdk) {
            ((ActivityChannelSdk) channel).onNewIntent2(activity, intent);
        }
    }

    @Override
    public int getSdkCode(Context context) {
        // A manifest deploy id takes priority over the channel id. It is parsed as an int, and any
        // parse failure returns 0. Example: "12" returns 12, while "x12" logs an error and returns
        // 0. The deploy id is read through appContext, the channel id through the context
        // argument.
        if (metaDataUtil.hasDeployId(appContext)) {
            LogUtil.logDebug("getPlatformChanleId 配置id");
            int deployId = 0;
            try {
                deployId = Integer.parseInt(metaDataUtil.getDeployId(appContext));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("commonsdk", "getPlatformChanleId 配置id出现异常！");
            }
            return deployId;
        } else {
            LogUtil.logDebug("getPlatformChanleId 渠道id");
            return metaDataUtil.getChannelId(context);
        }
    }

    @Override
    public String getAppId(Context context) {
        // Under the KKK flag, code 132 takes the app id from the channel, which must then
        // implement AppIdChannelSdk or the cast throws. Every other case reads the manifest.
        if (flag == SdkFlag.KKK) {
            if (getSdkCode(context) == 132) {
                return ((AppIdChannelSdk) channel).getAppId();
            }
        }
        return metaDataUtil.getAppId(context);
    }

    @Override
    public String getChannelParam(Context context) {
        return metaDataUtil.getPackageId(context);
    }

    @Override
    public String getSdkName() {
        // Returns the same value that init6 stored in channelCode; getSdkVersion below returns the
        // value stored in platformVersion. Both need a non-null channel.
        return channel.getSdkVersion();
    }

    @Override
    public String getSdkVersion() {
        return channel.getSdkName();
    }

    @Override
    public String getPlatformName() {
        // Returns SdkUrlConfig's sdkVersion, the same value trackEvent reports as version.
        return this.constants.sdkVersion;
    }

    @Override
    public String getUserToken(Activity act) {
        // Returns cpUserId from the shared login info; the Activity argument is not used.
        return CommonBackLoginInfo.getInstance().cpUserId;
    }

    @Override
    public void attachBaseContext(Application app, Context context) {
        // May run before onAppCreate. Creating the channel here caches it for every later
        // createChannel call.
        ChannelSdk channel = createChannel(context, this.metaDataUtil);
        if (channel instanceof ApplicationChannelSdk) {
            ((ApplicationChannelSdk) channel).attachBaseContext(app, context);
        }
    }

    @Override
    public void onAppCreate(Application app) {
        // appContext becomes the Application here, and init6 then keeps it. MSA init runs only
        // above API 23, and any exception from it is printed. LoginTracker, the channel's own
        // onAppCreate, DataManager and TencentGameAd are set up only in the main process, where
        // the process name equals the package name. Other processes leave dataSdkEnabled false, so
        // trackEvent drops events there.
        this.appContext = app;

        LogUtil.logDebug("application initGamesApi Running Process is " + AppUtils.getProcessName(app));

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                MsaHandler.getInstance().init(app, new MsaInitCallback() {
                    @Override
                    public void success(String id) {
                        LogUtil.logDebug("init msa success : " + id);
                    }

                    @Override
                    public void error(int code, String msg) {
                        LogUtil.logDebug("init msa error ，code : " + code + " , msg : " + msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (app.getPackageName().equals(AppUtils.getProcessName(app))) {
            if (SdkUtils.isBuglyAvailable(app)) {
                LogUtil.logDebug("初始化Bugly");
                LoginTracker.init(app);
            }

            ChannelSdk channel = createChannel(app, this.metaDataUtil);
            if (channel instanceof ApplicationChannelSdk) {
                ((ApplicationChannelSdk) channel).onAppCreate(app);
            }

            dataSdkEnabled = SdkUtils.isDataSdkAvailable(app);
            if (dataSdkEnabled) {
                DataManager.getInstance().applicationOnCreate(app);
            }
            TencentGameAd.getInstance().initGameAd(app);
        } else {
            LogUtil.logDebug("return initGamesApi");
        }
    }

    @Override
    public boolean checkPermission(Context context) {
        // Returns false until init6 has passed its checks; after that the channel's isInitialized
        // decides.
        if (initialized == false) {
            Log.d("commonsdk", "初始化失败，hasExitView return false");
            return false;
        }
        return channel.isInitialized();
    }


    @Override
    public void setExtra(String extraData) {

    }

    @Override
    public void setUserId(String gameUserId) {
        if (metaDataUtil.getChannelId(appContext) == 120 && !TextUtils.isEmpty(gameUserId)) {

        }
    }

    @Override
    public void onDestroy3(Activity activity) {
        // Passes the channel, the name showReloginBefore, the Activity parameter type and the
        // given activity to ChannelApi.invokeWithArgs.
        ChannelApi.invokeWithArgs(channel, "showReloginBefore"
                , new Class[]{Activity.class}
                , new Object[]{activity});
    }

    /**
     * <p> 打开预留的gm(客服或者论坛)界面 </p>
     *
     * @param context
     * @param intent
     */
    @Override
    public void handleIntent(final Context context, final Intent intent) {
        // Routes a GM, forum or support request by the intent's gm_url. A value containing "call"
        // names a channel action: three forum names go to ChannelApi.invoke, callJoinQQGroup uses
        // the secret from the server init, and any other such value does nothing. Otherwise
        // channel 190 opens its own GM page. Every other channel needs a role report first; with
        // no gm_url it fetches the URL from the server, and with one it starts the intent as is.
        if (context == null) {
            return;
        }
        // WebActivity picks its page by the flavour; the game's intent doesn't carry it.
        intent.putExtra("sdkFlag", flag);
        String url = intent.getStringExtra("gm_url");
        // The contains test is broader than the switch: a URL with "call" anywhere in it, such as
        // "recall", enters this branch, matches no case and opens nothing.
        if (!TextUtils.isEmpty(url) && url.contains("call")) {
            switch (url) {
                case "callYSDKForum":
                case "callOppoForum":
                case "callQuXuanForum":
                    LogUtil.logDebug(" ------ openChannelForum  :  " + url + " ------ ");
                    ChannelApi.invoke(channel, url);
                    break;

                case "callJoinQQGroup":
                    LogUtil.logDebug(" ------ callJoinQQGroup ------ ");
                    ChannelApi.joinQqGroup(context, constants, qqGroupSecret);
                    break;

                default:
                    break;
            }
        } else {
            if (channelId == 190) {
                String quXuanPage = "showQuesPage";
                // Only the exact value "svip" selects that page. Anything else, including a null
                // gm_url, opens showQuesPage.
                if (!TextUtils.isEmpty(url) && url.equals("svip")) {
                    quXuanPage = "svip";
                }
                ChannelApi.invokeWithArgs(channel, "openQuXuanGM",
                        new Class[]{String.class}, new Object[]{quXuanPage});
            } else {
                // Without an earlier role report, the request is only logged and nothing opens.
                if (extendData == null) {
                    Log.e("commonsdk", "角色接口还未调用");
                } else if (TextUtils.isEmpty(url) || url.isEmpty()) {
                    // 没有配置 gm链接
                    ThreadManager.getInstance().execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (Looper.myLooper() == null) {
                                        Looper.prepare();
                                    }

                                    // The GM url request carries the last reported role and the
                                    // logged-in user id. When the reply has a url, it replaces
                                    // gm_url and FLAG_ACTIVITY_NEW_TASK is set. A failed request
                                    // or bad JSON still starts the intent unchanged.
                                    SdkExtendData role = extendData;
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("server_id", role.getServceId());
                                    params.put("server_name", role.getServceName());
                                    params.put("role_id", role.getRoleId());
                                    params.put("role_name", role.getRoleName());
                                    params.put("role_level", role.getRoleLevel());
                                    params.put("balance", role.getUserMoney());
                                    params.put("vip_level", role.getVipLevel());
                                    params.put("guild_name", role.getPartyname());
                                    params.put("guild_id", role.getPartyid());
                                    params.put("fighting", role.getPower());
                                    params.put("user_id", CommonBackLoginInfo.getInstance().userId);

                                    ResultInfo resultInfo = ApiClient.getInstance(activity).getGMUrl(
                                            initInfo.getConstants(), params);
                                    if (resultInfo != null && !TextUtils.isEmpty(resultInfo.data)) {
                                        try {
                                            String url = new JSONObject(resultInfo.data).getString("url");
                                            intent.putExtra("gm_url", url);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        } catch (JSONException e) {
                                            Log.e("commonsdk", "解析gm url异常");
                                            e.printStackTrace();
                                        }
                                    }
                                    context.startActivity(intent);
                                    Looper.myLooper().quitSafely();
                                    Looper.loop();
                                }
                            }
                    );
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void setCallback(SplashCallback callback) {

    }

    @Override
    public void registerCallback(Activity activity, final SplashCallback callback) {


        // For channel 13, a welcome activity launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT is
        // finished at once and no callback runs. Otherwise a CallbackChannelSdk channel runs the
        // splash itself. If the channel is not one, a manifest splash animation fades from 0.3 to
        // 1.0 alpha over 1500 ms and reports success when it ends; this needs the activity to be a
        // WelcomeAcitivity. With no animation, success is reported at once.
        if (metaDataUtil.getChannelId(activity) == 13) {
            LogUtil.logDebug("WelcomeAcitivity oncreate to uc");

            int intentFlags = activity.getIntent().getFlags();
            boolean hasFlagActivityBroughtToFront = (intentFlags &
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;

            if (hasFlagActivityBroughtToFront == true) {
                LogUtil.logDebug("WelcomeAcitivity uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                activity.finish();
                return;
            }
        }

        if (channel instanceof CallbackChannelSdk) {
            ((CallbackChannelSdk) channel).initWithCallback(activity, callback);
        } else if (metaDataUtil.hasSplashAnimation(activity)) {
            Animation startAnimation = new AlphaAnimation(0.3f, 1.0f);
            startAnimation.setDuration(1500);
            startAnimation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.onSuccess(null);
                }
            });
            ((WelcomeAcitivity) activity).setView(startAnimation);
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void removeCallback(final SplashCallback callback) {
        // Checks phone binding for the current guid on a worker. Code 0 passes the JSON status as
        // text to onSuccess; any other code passes the server's message and code to onFailure. If
        // the data has no int status, the exception is only printed and neither callback runs.
        ThreadManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                String guid = CommonBackLoginInfo.getInstance().guid;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("guid", guid);
                ResultInfo result = ApiClient.getInstance(activity).checkBindPhone(
                        initInfo.getConstants(), channel.getSdkVersion(), params);
                if (result.code == 0) {
                    try {
                        JSONObject json = new JSONObject(result.data);
                        int status = json.getInt("status");
                        callback.onSuccess(
                                "" + status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    callback.onFailure(result.msg, result.code);
                }
                Looper.loop();
            }
        });
    }

    @Override
    public void handleCallbackIntent(final Context context, SplashCallback callback,
                                     final Intent intent) {
        // Keeps the callback in the static sdkCallback. It then fetches the phone-binding page URL
        // on a worker, stores it as gm_url with FLAG_ACTIVITY_NEW_TASK, and hands the intent to
        // handleIntent on that same worker.
        sdkCallback = callback;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                String guid = CommonBackLoginInfo.getInstance().guid;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("guid", guid);
                String url = ApiClient.getInstance(activity).getBindPhoneUrl(
                        initInfo.getConstants(), channel.getSdkVersion(), params);
                intent.putExtra("gm_url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                handleIntent(context, intent);
                Looper.loop();
            }
        });
    }


    @Override
    public Object callExtra(Context context, String interfaceName
            , HashMap<String, String> params, Object callback) {
        // Dispatches a named extra call by channel id. Channel 0 returns whatever
        // ChannelApi.invoke returns. Channels 190 (with a UserStateCallback), 48 ("share") and 75
        // ("updateApk", whose callback must be a Handler) return null. Afterwards
        // "playCommonVideoEnable" always gives false, replacing even channel 0's result, and
        // "playCommonVideoAd" is only logged.
        Object result = null;
        if (channelId == 0) {
            LogUtil.logDebug(" ------ callChannelMethod :  getUserAge ------ ");
            result = ChannelApi.invoke(channel, interfaceName);
        }else if (channelId == 190 && callback instanceof UserStateCallback) {
            LogUtil.logDebug(" ------ callChannelMethod :  callQuXuanFunc() ------ ");
            ChannelApi.dispatchUserState(channel,
                    interfaceName, params, (UserStateCallback) callback);
        } else if (channelId == 48 && interfaceName.equals("share")) {
            LogUtil.logDebug(" ------ callChannelMethod :  callMoMoShare() ------ ");
            ChannelApi.share(channel, context, params);
        } else if (channelId == 75 && interfaceName.equals("updateApk")) {
            LogUtil.logDebug(" ------ callChannelMethod :  callLinYouUpdateApk() ------ ");
            ChannelApi.updateApk(channel, context, params, (Handler)callback);
        }

        if ("playCommonVideoEnable".equals(interfaceName)) {
            LogUtil.logDebug(" ------ callChannelMethod : playCommonVideoAd() ------ ");
            result = false;
        }

        if ("playCommonVideoAd".equals(interfaceName)) {
            LogUtil.logDebug(" ------ callChannelMethod : playCommonVideoAd() ------ ");
        }
        return result;
    }


    @Override
    public void trackEvent(Activity act, String eventName, Map<String, String> params) {
        // Does nothing unless onAppCreate enabled the data SDK. Before InitTask starts, the event
        // is queued by name for flushPendingEvents. After that it is sent at once with device,
        // channel and login fields filled in, and null login ids become empty strings.
        if (dataSdkEnabled == true) {
            if (initStarted == false) {
                if (pendingEvents == null) {
                    pendingEvents = new HashMap<>();
                }
                pendingEvents.put(eventName, params);
            } else {
                LogUtil.logDebug("datasdk onEvent: " + eventName);
                EventBean eventBean = new EventBean();
                eventBean.gameId = constants.appInfo.getGameId(act);
                eventBean.deviceUuid = UUIDUtils.getUUID(act);
                eventBean.utma = UtmaUtils.getUtmaInfo(act);
                eventBean.channel = channel != null ? channel.getSdkVersion() : "";
                eventBean.fromId = constants.appInfo.getFromId(act) + "";
                eventBean.gameVersion = SystemInfoUtil.getVersionName(act);
                eventBean.platformVersion = channel != null ? channel.getSdkName() : "";
                eventBean.version = constants != null ? constants.sdkVersion : "";
                if (CommonBackLoginInfo.getInstance().userId != null) {
                    eventBean.userId = CommonBackLoginInfo.getInstance().userId;
                } else {
                    eventBean.userId = "";
                }
                if (CommonBackLoginInfo.getInstance().guid != null) {
                    eventBean.guid = CommonBackLoginInfo.getInstance().guid;
                } else {
                    eventBean.guid = "";
                }

                // Role fields come only from params. Absent keys become empty strings, and with
                // null params they are left unset on the bean. Exceptions from DataManager are
                // printed and never reach the game.
                if (params != null) {
                    eventBean.serverId = params.containsKey("server_id") ? params.get("server_id") : "";
                    eventBean.serverName = params.containsKey("server_name") ? params.get("server_name") : "";
                    eventBean.roleId = params.containsKey("role_id") ? params.get("role_id") : "";
                    eventBean.roleName = params.containsKey("role_name") ? params.get("role_name") : "";
                    eventBean.roleLevel = params.containsKey("role_level") ? params.get("role_level") : "";
                    eventBean.vipLevel = params.containsKey("vip_level") ? params.get("vip_level") : "";
                    eventBean.balance = params.containsKey("balance") ? params.get("balance") : "";
                }
                try {
                    DataManager.getInstance().event(act, eventName, eventBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void requestPermissions(final Activity activity
            , String[] permissions, final PermissionCallback callback) {
        // A targetSdkVersion below 23 only triggers a debug toast, and the request still goes
        // ahead. When everything is already granted, the callback runs at once with all
        // permissions as granted and denied as null. Otherwise PermissionsGrantActivity asks and
        // forwards its result; if it throws, the exception is printed and the callback never runs.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            ToastUtils.showDebugToast(activity, "targetSdkVersion < 23 不用进行权限动态申请");
        }
        if (!PermissionsGrantActivity.checkAllPermissionsGranted(activity, permissions)) {
            PermissionGrantedListener listener = new PermissionGrantedListener() {
                @Override
                public void onPermissionsResult(String[] granted, String[] denied) {
                    callback.onPermissionResult(granted, denied);
                }
            };
            try {
                PermissionsGrantActivity.grantPermissions(activity,
                        permissions, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callback.onPermissionResult(permissions, null);
        }
    }


    /**
     * Reacts to connectivity broadcasts only while an activity is stored. When the connection
     * drops, it pauses any existing job, marks it as not running and shows a tip in updateDialog,
     * which startUpdateDownload creates together with the job. When the connection returns, only a
     * job the player accepted is restarted.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {
                if (DeviceInfoUtils.isNetworkConnected(activity)) {
                    // Only a download the player chose to start goes on by itself.
                    if (downloadJob != null && downloadAccepted && !downloading) {
                        downloading = true;
                        downloadJob.start();
                    }
                } else {
                    if (downloadJob != null) {
                        downloadJob.pause();
                        downloading = false;
                        updateDialog.showTip("网络已断开，请联网重试");
                    }
                }
            }
        }
    }

    /**
     * 设置更新信息
     *
     * @param result
     * @return
     */
    private AppUpdate parseUpdateInfo(ResultInfo result) {
        // Returns null when the init reply has no data, no init_update object or is_update 0, and
        // also when a required key is missing. Otherwise it fills an AppUpdate with the running
        // version name and the manifest package id and saves it; this saved record is how the next
        // launch's InitTask can tell the update was installed. An empty title or content, or the
        // text "null", gets default wording.
        AppUpdate info = null;
        if (result == null || TextUtils.isEmpty(result.data)) {
            return info;
        }
        try {
            JSONObject json = new JSONObject(result.data);
            if (!json.has("init_update")) {
                return info;
            }
            json = json.getJSONObject("init_update");
            int isUpdate = json.getInt("is_update");
            if (isUpdate == 0) {
                return info;
            }
            info = new AppUpdate();
            info.last_app_version = SystemInfoUtil.getVersionName(activity);
            info.is_update = isUpdate;
            info.update_url = json.getString("update_url");
            info.is_auto_cfg = json.getInt("is_auto_cfg");
            info.update_type = json.getInt("update_type");
            info.task_id = json.getInt("task_id");
            info.title = json.getString("title");
            info.content = json.getString("content");
            if (info.title == null || info.title.isEmpty() || info.title.equals("null")) {
                info.title = "注意";
            }
            if (info.content == null || info.content.isEmpty() || info.content.equals("null")) {
                info.content = "有新版本发布，是否更新至新版本";
            }

            info.package_id = metaDataUtil.getPackageId(appContext);
            SdkUtils.saveUpdateInfo(activity, info);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("commonsdk", "融合apk更新解析出现异常");
            return null;
        }

        return info;
    }

    /**
     * Returns the init_h5_sdk object as JSON text. It returns an empty string when the reply, its
     * data or the key is missing, or when the data is not JSON; notifyInitResult treats an empty
     * string as no H5 message.
     */
    private String parseH5Info(ResultInfo result) {
        String h5Message = "";
        if (result == null || TextUtils.isEmpty(result.data)) {
            return h5Message;
        }
        try {
            JSONObject json = new JSONObject(result.data);
            if (json.has("init_h5_sdk")) {
                h5Message = json.getJSONObject("init_h5_sdk").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return h5Message;
    }

    /**
     * Reads init_qq_group.ar_qq_group_secret. Missing data, a missing object, a missing secret or
     * bad JSON all give the empty default.
     */
    private String parseQqGroupSecret(ResultInfo result) {
        String qqGroupSecret = "";
        if (result == null || TextUtils.isEmpty(result.data)) {
            return qqGroupSecret;
        }

        try {
            JSONObject resultJson = new JSONObject(result.data);

            if (resultJson.has("init_qq_group")) {
                qqGroupSecret = resultJson.getJSONObject("init_qq_group").getString("ar_qq_group_secret");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return qqGroupSecret;
    }

    /**
     * 两个初始化状态都已返回时回调初始化结果
     *
     * @param listener
     * @param msg
     * @param status
     */
    public void notifyInitResult(ChannelCallback listener, String msg, int status) {
        // A call made while either status is still -1 is dropped, not saved, so only a call made
        // after both are known reports anything. If both are 0, it reports success with the H5
        // message, msg or the default text. Any other pair reports failure with a default msg, and
        // status 0 becomes -1. Example: configStatus 1 and sdkInitStatus 0, called with status 0
        // and a null msg, reports -1 with "初始化失败.".
        if (this.configStatus == -1 || this.sdkInitStatus == -1) {
            return;
        }
        LogUtil.logDebug("callInitSuccess");
        if (configStatus == 0 && sdkInitStatus == 0) {
            if (h5Game && !TextUtils.isEmpty(h5Message)) {
                listener.onInitResult(h5Message, 0);
            } else {
                listener.onInitResult(msg == null ? "初始化成功" : msg, 0);
            }
        } else {
            if (msg == null) {
                msg = "初始化失败.";
            }
            LogUtil.logDebug("初始化失败原因：" + msg);
            // The last report may be the half that succeeded; the game still gets a failure code.
            listener.onInitResult(msg, status == 0 ? -1 : status);
        }

    }

}
