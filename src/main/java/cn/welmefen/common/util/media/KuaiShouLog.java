/*
 * Forwards app lifecycle and payment events to the TurboAgent reporting SDK, but only when the
 * app's manifest meta-data turns it on. invokeReport is the single entry point. It rechecks the
 * meta-data flag on every call. An init event then loads the app id and name from meta-data and
 * initializes TurboAgent, and later events call the matching TurboAgent method, some only when
 * containsCfg allows them. Separately, enableActive decides once whether activation is enabled by
 * drawing against a rate from kuaishou_detail, and stores the result through SdkUtils for later
 * runs.
 */
package cn.welmefen.common.util.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.util.SdkUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;
import java.util.Random;

/**
 * @Description: 快手 log sdk
 */

public class KuaiShouLog extends BaseMediaSdkManager {

    /**
     * Event codes accepted by invokeReport; any other value is ignored there.
     */
    public static final int INIT_EVENT = 1000;
    public static final int ACTIVE_EVENT = 2000;
    public static final int REGISTER_EVENT = 3000;
    public static final int ORDER_CREATE_EVENT = 4000;
    public static final int ORDER_FINISH_EVENT = 5000;

    private String appId;
    private String appName;

    private static KuaiShouLog mInstance = null;

    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static KuaiShouLog getInstance() {
        if (mInstance == null) {
            mInstance = new KuaiShouLog();
        }
        return mInstance;
    }

    /**
     * Reads the boolean meta-data KUAISHOU_LOG_SDK_FLAG; missing meta-data, a missing key or a
     * failed lookup all yield false.
     */
    @Override
    boolean isEnable(Context context) {
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            flag = appInfo.metaData != null && appInfo.metaData.getBoolean("KUAISHOU_LOG_SDK_FLAG");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;

    }

    /**
     * Fills appId and appName, which the INIT event passes to TurboAgent. The app id is stored as
     * an int in meta-data, so a missing key gives appId "0", and a missing name gives null.
     */
    @Override
    void initSdkParams(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            appId = String.valueOf(bundle.getInt("KUAISHOU_LOG_SDK_APP_ID"));
            appName = bundle.getString("KUAISHOU_LOG_SDK_APP_NAME");
            Log.d(TAG, "------ KuaiShouLog SDK appId : " + appId + " , appName : " + appName + " ------");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setDebugModel(Context context) {

    }

    @Override
    public void invokeReport(Context context, int event_type, Map<String, String> map) {
        // The flag is reread on every report, so every event is dropped while the manifest flag is
        // off.
        if (isEnable(context)) {
            switch (event_type) {
                case INIT_EVENT:
                    Log.d(TAG, "------ KuaiShouLog SDK INIT EVENT ------");
                    // Parameters must be loaded before building the config, because the builder
                    // reads appId and appName from the fields; map must be non-null here and its
                    // "channel" entry becomes the app channel.
                    initSdkParams(context);
                    TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                            .setAppId(appId).setAppName(appName).setAppChannel(map.get("channel"))
                            .setEnableDebug(true).build());
                    break;
                case ACTIVE_EVENT:
                    Log.d(TAG, "------ KuaiShouLog SDK ACTIVE EVENT ------");
                    TurboAgent.onAppActive();
                    break;
                case REGISTER_EVENT:
                    // Register, order-create and order-finish are sent only when containsCfg
                    // reports the matching option for this SDK's tag.
                    if (containsCfg(KUAISHOU_LOG_TAG, REGISTER)) {
                        Log.d(TAG, "------ KuaiShouLog SDK REGISTER EVENT ------");
                        TurboAgent.onRegister();
                    }
                    break;
                case ORDER_CREATE_EVENT:
                    if (containsCfg(KUAISHOU_LOG_TAG, ORDER)) {
                        Log.d(TAG, "------ KuaiShouLog SDK ORDER CREATE EVENT ------");
                        TurboAgent.onFormSubmit();
                    }
                    break;
                case ORDER_FINISH_EVENT:
                    if (containsCfg(KUAISHOU_LOG_TAG, ORDER_SUCCESS)) {
                        Log.d(TAG, "------ KuaiShouLog SDK ORDER FINISH EVENT ------");
                        // amount must be a numeric string and is divided by 100 before reporting,
                        // so "600" is sent as 6.0; a missing or non-numeric value makes
                        // parseDouble throw.
                        double amount = Double.parseDouble(map.get("amount"));
                        TurboAgent.onPay(amount / 100);
                    }
                    break;
            }
        }
    }

    /**
     * 获取配置表中激活率，默认 100
     */
    private int getActiveRate() {
        // The rate is a percentage from 0 to 100 compared with a draw of 0..99, so the default 100
        // enables every draw.
        int rate = 100;
        try {
            if (kuaishou_detail != null && kuaishou_detail.has("active_rate")) {
                String rateStr = kuaishou_detail.getString("active_rate");
                // active_rate is a fraction: "0.3" becomes 30. Any read or parse failure keeps the
                // default 100.
                rate = (int) (Float.parseFloat(rateStr) * 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    /**
     * 首次按激活概率决定是否激活并存入sp，之后读取sp的开关
     */
    public boolean enableActive(Context context) {
        boolean enable = true;
        // An empty stored switch means no decision has been saved yet, so this counts as the first
        // run.
        if (TextUtils.isEmpty(SdkUtils.getActiveSwitch(context))) {
            int preRate = new Random().nextInt(100);
            // The draw is 0..99, so a 30% rate enables the device when the draw is below 30. The
            // outcome is saved so later launches reuse it.
            if (preRate < getActiveRate()) {
                enable = true;
            } else {
                enable = false;
            }
            Log.d(TAG, "首次启动计算 , 返回激活概率" + getActiveRate() + "% , 随机概率 : " + preRate + "% ，是否激活 : " + enable);
            SdkUtils.saveActiveSwitch(context, enable);
        } else {
            // Later runs reuse the saved value, where "1" means enabled and anything else
            // disables.
            enable = "1".equals(SdkUtils.getActiveSwitch(context));
            Log.d(TAG, "非首次启动 , 获取sp的开关 : " + enable);
        }
        return enable;
    }
}
