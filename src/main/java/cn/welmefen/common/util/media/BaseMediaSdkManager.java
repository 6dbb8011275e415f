/*
 * Fetches a remote configuration that lists, for each media channel tag, the event types to
 * report, and keeps it in static state that channel subclasses query before reporting.
 * initMediaSdkCfg sends the request on a pool thread. parseMediaCfg passes each channel key
 * present to its parser, which stores a non-empty event list and, for three channels, a detail
 * object. Subclasses supply the enable check, parameter setup and the report itself.
 */
package cn.welmefen.common.util.media;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.control.network.NetworkRequest;
import cn.draritro.tools.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要处理媒体上报Sdk的公共逻辑
 *
 */
public abstract class BaseMediaSdkManager {

    protected static final String TAG = "media_report";
    public static final String UPGRADE_ROLE = "role_upgrade";
    public static final String CREATE_ROLE = "create_role";
    public static final String LIFETIME = "lifetime";
    public static final String ONLINE = "online";
    public static final String ORDER = "order";
    public static final String ORDER_SUCCESS = "order_success";
    public static final String REGISTER = "register";
    public static final String ACTIVE = "active";//激活
    public static final String TOUTIAO_DETAIL = "toutiao_android_detail";
    public static final String TOUTIAO_LOG_TAG = "toutiao_android";//今日头条渠道日志
    public static final String GDT_DETAIL = "gdt_android_detail";
    public static final String GDT_ACTION_TAG = "gdt_android";//广点通
    public static final String KUAISHOU_DETAIL = "kuaishou_android_detail";
    public static final String KUAISHOU_LOG_TAG = "kuaishou_android";//快手
    public static final String ACTIVE_RATE = "active_rate";
    public static final String UC_INFO_FLOW_TAG = "uc_android";//uc信息流

    /**
     * Keys are channel tags such as GDT_ACTION_TAG, and values are event names such as ACTIVE or
     * ORDER_SUCCESS. A key is added only for a non-empty list, so an absent key means no events
     * are configured. Entries are replaced per tag and never cleared.
     */
    private static Map<String,List<String>> mediaCfg = new HashMap<>(); //存储媒体上报的后台配置类型
    /**
     * Each detail object stays null until the response carries the matching *_DETAIL key together
     * with a non-empty event list; the UC tag has no detail object.
     */
    static JSONObject toutiao_detail = null;
    static JSONObject gdt_detail = null;
    static JSONObject kuaishou_detail = null;

    /**
     * 初始化媒体上报的配置文件
     * @param application
     * @param callback
     */
    public static void initMediaSdkCfg(final Application application, final MediaCfgApiCallback callback){
        LogUtil.logDebug("initMediaSdkCfg");
        // getCommonParams runs before channelId is read. Integer.parseInt throws if channelId is
        // null or not numeric, which ends the init before any request.
        MediaRequestUtil.getInstance().getCommonParams(application);
        final String url = MediaRequestUtil.getInstance().getMediaCfgUrl(application);
        final int channel = Integer.parseInt(MediaRequestUtil.channelId);
        // For any other channel nothing is fetched: mediaCfg stays empty, every containsCfg check
        // returns false, and the callback never runs.
        if(channel == 33 || channel == 0){//仅渠道33或0时请求配置
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    //确保当前线程有Looper
                    if (Looper.myLooper() == null) {
                        // Looper.prepare throws if the thread already has a Looper, and pool
                        // threads are reused, hence the check.
                        Looper.prepare();
                    }
                    ResultInfo result = NetworkRequest.requestApi(url, null, MediaRequestUtil.getInstance().getOtherParams(application,null));

                    LogUtil.logDebug("media cfg : " + result.toString());
                    // Parsing runs on this worker thread, so the callback does too.
                    parseMediaCfg(result.data,callback);
                }
            });
        }
    }


    private static void parseMediaCfg(String mediaSdkCfg,MediaCfgApiCallback callback) {
        Log.d(TAG, "parseMediaCfg");
        // Empty data is only logged. The callback is not called here, nor when the top-level JSON
        // fails to parse.
        if (TextUtils.isEmpty(mediaSdkCfg)) {
            Log.d(TAG, "parseMediaCfg : mediaSdkCfg is empty");
        }else {
            try {
                JSONObject jsonObject = new JSONObject(mediaSdkCfg);
                // Each channel parser catches its own JSONException, so a malformed value under
                // one tag skips only that tag; the others and the callback still run.
                if(jsonObject.has(GDT_ACTION_TAG)){
                    parseGdtActionCfg(jsonObject);
                }
                if(jsonObject.has(UC_INFO_FLOW_TAG)){
                    parseUcInfoFlowCfg(jsonObject);
                }
                if(jsonObject.has(KUAISHOU_LOG_TAG)){
                    parseKuaiShouLogCfg(jsonObject);
                }
                if(jsonObject.has(TOUTIAO_LOG_TAG)){
                    parseTouTiaoCfg(jsonObject);
                }
                callback.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseTouTiaoCfg(JSONObject jsonObject) {
        try {
            // getJSONArray throws JSONException when the value is not an array, and the catch
            // turns that into a no-op. An empty array returns before anything is stored, which
            // leaves any earlier entry for this tag in place.
            if(jsonObject.getJSONArray(TOUTIAO_LOG_TAG) == null || jsonObject.getJSONArray(TOUTIAO_LOG_TAG).length() == 0){
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(TOUTIAO_LOG_TAG);
            List<String> list = new ArrayList<>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "mediaCfg add :" + jsonArray.getString(i));
                list.add(jsonArray.getString(i));
            }
            if (list.size() != 0) {
                mediaCfg.put(TOUTIAO_LOG_TAG,list);
            }
            // The detail object is read only after a non-empty list, so an empty list also leaves
            // the previous detail unchanged.
            if(jsonObject.has(TOUTIAO_DETAIL)){
                toutiao_detail = jsonObject.getJSONObject(TOUTIAO_DETAIL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseGdtActionCfg(JSONObject jsonObject) {
        try {
            if(jsonObject.getJSONArray(GDT_ACTION_TAG) == null || jsonObject.getJSONArray(GDT_ACTION_TAG).length() == 0){
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(GDT_ACTION_TAG);
            List<String> list = new ArrayList<>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "mediaCfg add :" + jsonArray.getString(i));
                list.add(jsonArray.getString(i));
            }
            if (list.size() != 0) {
                mediaCfg.put(GDT_ACTION_TAG,list);
            }
            if(jsonObject.has(GDT_DETAIL)){
                gdt_detail = jsonObject.getJSONObject(GDT_DETAIL);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the other parsers, without a detail object.
     */
    private static void parseUcInfoFlowCfg(JSONObject jsonObject) {
        try {
            if(jsonObject.getJSONArray(UC_INFO_FLOW_TAG) == null || jsonObject.getJSONArray(UC_INFO_FLOW_TAG).length() == 0){
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(UC_INFO_FLOW_TAG);
            List<String> list = new ArrayList<>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "mediaCfg add : " + jsonArray.getString(i));
                list.add(jsonArray.getString(i));
            }
            if (list.size() != 0) {
                mediaCfg.put(UC_INFO_FLOW_TAG,list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseKuaiShouLogCfg(JSONObject jsonObject) {
        try {
            if(jsonObject.getJSONArray(KUAISHOU_LOG_TAG) == null || jsonObject.getJSONArray(KUAISHOU_LOG_TAG).length() == 0){
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(KUAISHOU_LOG_TAG);
            List<String> list = new ArrayList<>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "mediaCfg add : " + jsonArray.getString(i));
                list.add(jsonArray.getString(i));
            }
            if (list.size() != 0) {
                mediaCfg.put(KUAISHOU_LOG_TAG,list);
            }
            if(jsonObject.has(KUAISHOU_DETAIL)){
                kuaishou_detail = jsonObject.getJSONObject(KUAISHOU_DETAIL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the stored list itself, or null when the TOUTIAO tag has no events configured.
     */
    public static List<String> getTouTiaoLogCfg() {
        if(mediaCfg.containsKey(TOUTIAO_LOG_TAG)){
            return mediaCfg.get(TOUTIAO_LOG_TAG);
        }else {
            return null;
        }
    }

    /**
     * 判断是否配置相关的渠道媒体上报，且含有上报类型
     * @param eventCfgTag 渠道媒体，见 TOUTIAO_LOG_TAG, GDT_ACTION_TAG, UC_INFO_FLOW_TAG ,KUAISHOU_LOG_TAG
     * @param eventTag 上报类型，如激活 ，详见见 ACTIVE ,REGISTER, CREATE_ROLE, UPGRADE_ROLE ，LIFETIME,ORDER_SUCCESS
     * @return
     */
    static boolean containsCfg(String eventCfgTag,String eventTag){
        // Event names must match exactly. Returns false before the configuration loads or when the
        // tag has no list.
        if(mediaCfg.get(eventCfgTag) !=  null && mediaCfg.get(eventCfgTag).contains(eventTag)){
            return true;
        }
        return false;
    }

    /**
     * SDK是否有配置 轮询订单
     * @return
     */
    public static boolean enablePollingOrder(){
        // True when the GDT, UC or KUAISHOU list contains ORDER_SUCCESS; the TOUTIAO list is not
        // checked.
        return containsCfg(GDT_ACTION_TAG,ORDER_SUCCESS) || containsCfg(UC_INFO_FLOW_TAG,ORDER_SUCCESS) || containsCfg(KUAISHOU_LOG_TAG,ORDER_SUCCESS);
    }

    /**
     * 具体的媒体上报sdk需要实现
     * @param p_context
     * @return
     */
    abstract boolean isEnable(Context p_context);

    /**
     * 初始化具体SDK的参数
     * @param p_context
     */
    abstract void initSdkParams(Context p_context);

    /**
     * 媒体上报设置debug模式
     * @param p_context
     */
    public abstract void setDebugModel(Context p_context);

    /**
     * 媒体上报使用
     * @param p_context
     * @param p_type
     * @param detail
     */
    public abstract void invokeReport(Context p_context, int p_type, Map<String, String> detail);

    /**
     * Runs on the worker thread after a successful parse; it is never called when the request is
     * skipped or the response is empty or invalid.
     */
    public interface MediaCfgApiCallback {
        void onFinish();
    }

}
