/*
 * Reports app events to the GDTAction SDK through one shared instance. invokeReport checks the
 * GDT_FLAG manifest switch and then dispatches on an int code. SDK_INIT must come first, because
 * it loads the action set id and secret key used to initialise the SDK. Register and order events
 * are sent only when the base class configuration lists them, while activation is sampled once per
 * install from active_rate.
 */
package cn.welmefen.common.util.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.util.SdkUtils;

import com.qq.gdt.action.GDTAction;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通SDK处理
 *
 */
public class GdtAction extends BaseMediaSdkManager {
    /**
     * SDK初始化
     */
    public static final int GDT_ACTION_SDK_INIT = 1000;
    /**
     * 激活
     */
    public static final int GDT_ACTION_APP_START = 2000;
    /**
     * 用户注册
     */
    public static final int GDT_ACTION_USER_REGISTER = 3000;
    /**
     * 订单创建
     */
    public static final int GDT_ACTION_ORDER_CREATE = 4000;
    /**
     * 订单完成
     */
    public static final int GDT_ACTION_ORDER_FINISH = 5000;
    /**
     * 在线
     */
    public static final int GDT_ACTION_APP_SECOND_START = 6000;

    private static GdtAction mInstance;
    private String actionSetId;
    private String appSecretKey;

    /**
     * Lazily created single instance. The id and key are stored on it, so initialisation and later
     * reports must use the same object.
     */
    public static GdtAction getInstance() {
        if (mInstance == null) {
            mInstance = new GdtAction();
        }
        return mInstance;
    }

    @Override
    boolean isEnable(Context p_context) {
        boolean gdtFlag = false;//默认关闭广点通SDK
        PackageManager packageManager = p_context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(p_context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Read again on every call; a missing bundle, a missing key or a failed lookup all
            // leave reporting off.
            gdtFlag = metaData != null && metaData.getBoolean("GDT_FLAG");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return gdtFlag;
    }

    @Override
    void initSdkParams(Context p_context) {
        PackageManager packageManager = p_context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(p_context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            //GDT_ACTION_SET_ID 可能以数字形式配置
            if (TextUtils.isEmpty(metaData.getString("GDT_ACTION_SET_ID"))) {
                actionSetId = String.valueOf(metaData.getInt("GDT_ACTION_SET_ID"));
            } else {
                actionSetId = metaData.getString("GDT_ACTION_SET_ID");
            }
            appSecretKey = metaData.getString("GDT_APP_SECRET_KEY");
            // The secret is logged as *** when present and as an empty string otherwise.
            Log.d(TAG, " ------ initSdkParams : actionSetId = " + actionSetId + " , appSecretKey = " + (TextUtils.isEmpty(appSecretKey) ? "" : "***") + " ------ ");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDebugModel(Context p_context) {

    }

    /**
     * 广点通上报
     *
     * @param p_context
     * @param p_type
     * @param detail
     */
    @Override
    public void invokeReport(Context p_context, int p_type, Map<String, String> detail) {
        // Checked on every report, so codes sent while the switch is off are dropped, SDK_INIT
        // included.
        if (!isEnable(p_context)) {
            return;
        }

        switch (p_type) {
            case GDT_ACTION_SDK_INIT:
                initSdkParams(p_context);
                GDTAction.init(p_context,actionSetId,appSecretKey);
                break;
            case GDT_ACTION_APP_START:
                try {
                    // Activation depends only on the sampled switch, not on whether the
                    // configuration lists ACTIVE.
                    if (enableActive(p_context)) {
                        Log.d(TAG, " ======> gdt action active");
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("audience_type", 0);
                        GDTAction.logAction("START_APP", paramJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GDT_ACTION_USER_REGISTER:
                if (containsCfg(GDT_ACTION_TAG, REGISTER)) {
                    Log.d(TAG, " ======> gdt action register");
                    GDTAction.logAction("REGISTER");
                }
                break;
            case GDT_ACTION_ORDER_CREATE:
                // Order creation is sent as COMPLETE_ORDER and requires ORDER; order success is
                // sent as PURCHASE and requires ORDER_SUCCESS.
                if (containsCfg(GDT_ACTION_TAG, ORDER)) {
                    Log.d(TAG, " ======> gdt action create order");
                    try {
                        JSONObject paramJson = new JSONObject();
                        // If detail has no price, JSONObject.put with null leaves value out of the
                        // payload.
                        paramJson.put("value", detail.get("price"));
                        GDTAction.logAction("COMPLETE_ORDER", paramJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GDT_ACTION_ORDER_FINISH:
                if (containsCfg(GDT_ACTION_TAG, ORDER_SUCCESS)) {
                    Log.d(TAG, " ======> gdt action order success");
                    try {
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("value", detail.get("price"));
                        GDTAction.logAction("PURCHASE", paramJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GDT_ACTION_APP_SECOND_START:
                // Sent whenever the manifest switch is on, without a configuration check. Unknown
                // codes match no case and do nothing.
                try {
                    Log.d(TAG, " ======> gdt action lifetime");
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("length_of_stay", 1);
                    GDTAction.logAction("START_APP", paramJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * 获取激活率
     *
     * @return
     */
    private int getGdtActiveRate() {
        try {
            if (gdt_detail != null && gdt_detail.has("active_rate")) {
                // Scales the fraction to a percentage and truncates it: "0.25" gives 25 and "1.5"
                // gives 150. A missing or unparsable value falls back to 100.
                return (int) (Float.parseFloat(gdt_detail.getString("active_rate")) * 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //默认值
        return 100;
    }

    /**
     * 激活判断逻辑
     *
     * @param p_context
     * @return
     */
    private boolean enableActive(Context p_context) {
        // The decision is saved, so the user reports activation on every later launch or on none.
        // With a rate of 25, a draw of 24 enables it and 25 does not; 100 always enables and 0
        // never does.
        boolean enable = false;
        String switchKey = SdkUtils.getActiveSwitch(p_context);
        if (TextUtils.isEmpty(switchKey)) {
            Random random = new Random();
            //首次启动时，抽取随机数 0~99
            int per = random.nextInt(100);
            Log.d(TAG, "首次启动计算 , 激活概率" + getGdtActiveRate() + "% , per : " + per);
            //假如随机数小于激活率，则认为用户是激活用户
            enable = (per < getGdtActiveRate());
            //存储激活开关
            SdkUtils.saveActiveSwitch(p_context, enable);
        } else {
            //非首次启动,从SP拿到开关
            enable = "1".equals(SdkUtils.getActiveSwitch(p_context));
            Log.d(TAG, "非首次启动 , 获取sp的开关 : " + enable);
        }
        return enable;
    }
}
