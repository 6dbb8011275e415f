/*
 * Forwards game events to GismSDK, gated by the UC_INFO_FLOW_SDK_FLAG manifest meta-data switch,
 * which isEnable rereads on every call. initUcMedia loads the app id and name from meta-data and
 * initialises GismSDK with a caller-supplied channel. invokeReport initialises nothing itself; it
 * maps each event code to one GismEventBuilder event. Every event except EXIT_EVENT is also
 * filtered by the inherited containsCfg check for its category, and the order and upgrade events
 * read their values from the param map.
 */
package cn.welmefen.common.util.media;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.SystemInfoUtil;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

import java.util.Map;

/** UC 信息流打点事件 */
public class UcInfoFlow extends BaseMediaSdkManager {

    /**
     * Codes for invokeReport's event argument. These numbers mean other events in TouTiaoLog, so
     * the two classes' constants are not interchangeable.
     */
    public static final int REGISTER_EVENT     = 1000;
    public static final int ORDER_CRATE_EVENT  = 2000;
    public static final int ORDER_FINISH_EVENT = 3000;
    public static final int ROLE_CREATE_EVENT  = 4000;
    public static final int ROLE_UPGRADE_EVENT = 5000;
    public static final int EXIT_EVENT         = 6000;

    private static UcInfoFlow mInstance;
    public UcInfoFlow(){}
    public static UcInfoFlow getInstance(){
        if (mInstance == null){
            mInstance = new UcInfoFlow();
        }
        return mInstance;
    }

    /** 当前SDK是否允许上报 , 根据application中配置的开关进行判断 */
    @Override
    boolean isEnable(Context context) {

        boolean isEnable = false;

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // A missing bundle or missing key yields false, so reporting stays off unless the flag
            // is set true.
            isEnable = bundle != null && bundle.getBoolean("UC_INFO_FLOW_SDK_FLAG");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isEnable;
    }

    /** 初始化参数 */
    private String appID;
    private String appName;
    @Override
    void initSdkParams(Context context) {

        LogUtil.logDebug("initSdkParams");

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // The id is stored as an int in meta-data and turned into a string for GismConfig. A
            // missing key gives "0", and a missing name gives null.
            appID = String.valueOf(bundle.getInt("UC_INFO_FLOW_SDK_APP_ID"));
            appName    = bundle.getString("UC_INFO_FLOW_SDK_APP_NAME");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters are loaded only after the flag check passes. They must be loaded before the
     * config is built, because the builder reads appID and appName from these fields.
     */
    public void initUcMedia(Application context,String appChannel){

        //初始化SDK
        if (isEnable(context)){
            Log.d(TAG," ------ UcInfoFlow SDK INIT EVENT ------");
            initSdkParams(context);
            Log.d(TAG," ------ UcInfoFlow SDK PARAMS : appID = " + appID + " , appName = " + appName + " , appChannel = " + appChannel + " ------");

            GismConfig config = GismConfig.newBuilder(context)
                    .appID(appID)
                    .appName(appName)
                    .appChannel(appChannel)
                    .build();
            GismSDK.init(config);
        }
    }

    /** 打开测试模式 */
    @Override
    public void setDebugModel(Context context) {
        // Debug output is switched on only when reporting is enabled and SystemInfoUtil reports
        // debug mode; otherwise the call does nothing.
        if (isEnable(context) && SystemInfoUtil.isDebugMode(context)) {
            GismSDK.debug();
        }
    }

    /** 投放接口 */
    @Override
    public void invokeReport(Context context, int event, Map<String, String> param) {

        if (!isEnable(context)){
            return;
        }

        switch (event){
            case REGISTER_EVENT:
                //判断当前sdk是否需要打点该事件 , 判断当前渠道上报级别是否包含该事件
                if (containsCfg(UC_INFO_FLOW_TAG, REGISTER)){
                    //上报注册事件 , 替换true为注册是否成功 , 替换mobile为当前注册手段
                    Log.d(TAG," ------ UcInfoFlow SDK REGISTER EVENT ------");
                    GismSDK.onEvent(
                            GismEventBuilder.onRegisterEvent()
                                    .isRegisterSuccess(true)
                                    .registerType("mobile")
                                    .build()
                    );
                }
                break;

            case ORDER_FINISH_EVENT:
                //判断当前sdk是否需要打点该事件 , 判断当前渠道上报级别是否包含该事件
                if (containsCfg(UC_INFO_FLOW_TAG, ORDER_SUCCESS)){
                    //上报内购成功事件
                    Log.d(TAG," ------ UcInfoFlow SDK ORDER FINISH EVENT ------");
                    // param must hold amount as a decimal string, for example "6.00", which
                    // becomes 6.0f. The value is parsed without a guard, so a missing or
                    // non-numeric amount throws out of invokeReport.
                    GismSDK.onEvent(
                            GismEventBuilder.onPayEvent()
                                    .isPaySuccess(true)
                                    .payAmount(Float.parseFloat(param.get("amount")))
                                    .build()
                    );
                }
                break;

            case ORDER_CRATE_EVENT:
                //判断当前sdk是否需要打点该事件 , 判断当前渠道上报级别是否包含该事件
                if (containsCfg(UC_INFO_FLOW_TAG, ORDER)){
                    //上报下单事件 , 此时尚未支付成功
                    Log.d(TAG," ------ UcInfoFlow SDK ORDER CRATE EVENT ------");
                    // Same payload as ORDER_FINISH_EVENT except that isPaySuccess is false. The
                    // two cases also check different containsCfg categories.
                    GismSDK.onEvent(
                            GismEventBuilder.onPayEvent()
                                    .isPaySuccess(false)
                                    .payAmount(Float.parseFloat(param.get("amount")))
                                    .build()
                    );
                }
                break;

            case ROLE_CREATE_EVENT:
                //判断当前sdk是否需要打点该事件 , 判断当前渠道上报级别是否包含该事件
                if (containsCfg(UC_INFO_FLOW_TAG, CREATE_ROLE)){
                    //上报创建角色事件
                    Log.d(TAG," ------ UcInfoFlow SDK ROLE CREATE EVENT ------");
                    // No role details are attached; the event carries only its type.
                    GismSDK.onEvent(
                            GismEventBuilder.onRoleEVent().build()
                    );
                }

                break;

            case ROLE_UPGRADE_EVENT:
                //判断当前sdk是否需要打点该事件 , 判断当前渠道上报级别是否包含该事件
                if (containsCfg(UC_INFO_FLOW_TAG, UPGRADE_ROLE)){
                    //上报角色升级事件
                    Log.d(TAG," ------ UcInfoFlow SDK ROLE UPGRADE EVENT ------");
                    // The level comes from the key roleLevel, not gamerole_level as in TouTiaoLog,
                    // and must be an integer string. "45" gives 45, while "45.0" or a missing key
                    // throws.
                    GismSDK.onEvent(
                            GismEventBuilder.onUpgradeEvent()
                                    .level(Integer.parseInt(param.get("roleLevel")))
                                    .build()
                    );
                }
                break;

            case EXIT_EVENT:
                //上报退出事件
                Log.d(TAG," ------ UcInfoFlow SDK EXIT EVENT ------");
                // Exit is reported whenever the manifest flag is on, with no containsCfg check.
                GismSDK.onExitApp();
                break;
        }

    }
}
