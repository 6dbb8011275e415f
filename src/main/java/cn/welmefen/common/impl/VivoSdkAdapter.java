/*
 * Adapts the Vivo union SDK to the host channel interfaces. onAppCreate must run first: it reads
 * the app and cp ids from metadata, initialises the SDK, stores the channel info and starts
 * buffering order events; init2 then succeeds only if a cp id was found. Login registers one
 * account callback that forwards the openId and auth token to the host. It also replays each
 * buffered order on a worker thread, signing the query through a host request. createPayInfo must
 * run before startPay, because it stores the signature and notify URL that startPay reads. The
 * last Activity, extUid, channelInfo and the order buffer are shared across these calls.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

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
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.control.SdkUrlConfig;

import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo 渠道适配器
 *
 */
public class VivoSdkAdapter implements ChannelSdk,ApplicationChannelSdk,ExtraDataChannelSdk{

    /**
     * Nearly every entry point overwrites this with the Activity it receives, so it holds the most
     * recent one.
     */
    public Activity activity;
    /**
     * Set only in init2, so every SDK callback that reports through it needs init2 to have run
     * first.
     */
    protected PayChannelSdk callback;
    private MetaDataUtil metaDataUtil;
    /**
     * Filled in onAppCreate. init2 treats an empty value as an init failure, so onAppCreate must
     * come before init2.
     */
    private String cpId;//厂商id
    /**
     * Taken from "ext.signature" in a createPayInfo reply and reset to "" when that reply is null
     * or empty. startPay passes it to payV2.
     */
    private String vivoSignature="";
    private String appId=null;
    /**
     * Stays null until a createPayInfo reply carries "ext.notifyUrl". startPay will not pay while
     * it is empty.
     */
    private String notifyUrl=null;
    /**
     * openId from the last login, cleared to "" on logout. It is sent as the ext uid with each
     * payment.
     */
    private String extUid;
    /**
     * Normalised from null to "" in onAppCreate, so the JSON built from it in init2 and
     * getExtraParams keeps the "channelInfo" key.
     */
    private String channelInfo;
    /**
     * Created and registered on the first login only. Later logins reuse it and just reopen the
     * login UI.
     */
    VivoAccountCallback accountCallback;

    /**
     * Orders pushed by the SDK order handler, waiting for the next login to query them. It is
     * created on the first event, so it can be null.
     */
    List<OrderResultInfo> orderResults;

    /**
     * Config taken from SdkInitInfo. init2 writes the channel JSON into its channelId.
     */
    private SdkUrlConfig constants;
    /**
     * Keeps the metadata helper so onAppCreate can read ids before init2 replaces it with the
     * helper from SdkInitInfo.
     */
    public VivoSdkAdapter(MetaDataUtil metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    /**
     * Example: if cpId is "", it reports ("参数为空", -1) and leaves constants untouched. Otherwise
     * channelId becomes {"channelInfo":"..."} and success 0 is reported, even when building or
     * storing that JSON threw.
     */
    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        this.metaDataUtil = info.getMetaDataUtil();
        this.constants = info.getConstants();
        LogUtil.logDebug("cpid = " + cpId);
        LogUtil.logDebug("CHANNEL_NEW_VERSION = " + "4.5.0.1");
        if (TextUtils.isEmpty(cpId)) {
            callback.onInitResult("参数为空", -1);
        } else {
            try {
                JSONObject ext = new JSONObject();
                ext.put("channelInfo",channelInfo);
                LogUtil.logDebug("init channelInfo : "+channelInfo);
                constants.channelId = ext.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
            callback.onInitResult("初始化成功", 0);
        }
    }

    /**
     * Also starts a worker thread for each buffered order, then empties the list, so orders
     * already handed to a thread are not queried again on the next login.
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        if (accountCallback == null) {
            accountCallback = new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String userName, String openId, String authToken) {
                    extUid = openId;
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("authtoken", authToken);
                        ext.put("platform_api_version", 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    callback.sendRequest(openId, userName, ext, null, null);
                }

                @Override
                public void onVivoAccountLogout(int code) {
                    // Logout clears both the shared login user id and extUid, then reports a
                    // successful switch with code 0.
                    CommonBackLoginInfo.getInstance().userId = "";
                    extUid ="";
                    callback.onSwitchAccountResult("切换成功", 0);
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    callback.notifyResult(-1);
                }
            };
            // The callback is registered with the Activity of the first login only.
            VivoUnionSDK.registerAccountCallback(activity, accountCallback); //注册回调
        }
        VivoUnionSDK.login(activity); //调用登录，弹出vivo登录界面

        //此段代码为处理补单统一
        if(orderResults!=null&&orderResults.size()>0){
            // Each pending order gets its own thread. The thread prepares a Looper before querying
            // and then loops, so SDK callbacks created on it have a message queue. The loop ends
            // once the messages queued by the query are handled.
            for (final OrderResultInfo orderResult:orderResults){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        queryOrderResult(orderResult);
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }).start();
            }
            // Each thread already holds its own OrderResultInfo reference, so clearing the list
            // does not affect the queries in flight.
            orderResults.clear();
        }
    }

    /**
     * The price is sent as the raw amount. The description is the amount divided by 100, times the
     * rate, followed by the name. With an integer amount the division truncates, so 650 becomes 6
     * before the rate is applied.
     */
    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        if(TextUtils.isEmpty(notifyUrl)){
            ToastUtils.showToast(activity,"回调地址为空取消支付");
        }else {
            String productDesc = (info.getAmount()/100)*info.getRate()+info.getProductName();
            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(appId)
                    .setCpOrderNo(info.getOrderId())
                    .setProductPrice(""+info.getAmount())
                    .setProductDes(productDesc)
                    .setProductName(info.getProductName())
                    .setNotifyUrl(notifyUrl)
                    .setVivoSignature(vivoSignature)
                    .setExtUid(extUid)
                    .build();
            VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                    LogUtil.logDebug("onVivoPayResult: " + orderResultInfo.getTransNo());
                    if (code==0){
                        callback.notifyState(0);
                        VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                    } else {
                        callback.notifyState(-1);
                    }
                }
            });
        }
    }

    /**
     * Opens the SDK exit dialog and always returns true. Confirming reports ("游戏退出", 0) and
     * cancelling reports ("继续游戏", -1).
     */
    @Override
    public boolean isSupported(Activity activity) {
        //调用退出接口
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                callback.onExitResult("游戏退出", 0);
            }

            @Override
            public void onExitCancel() {
                callback.onExitResult("继续游戏", -1);
            }
        });
        return true;
    }

    /**
     * Switching re-runs the whole login flow, including the replay of buffered orders.
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        login2(activity,info);
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debug) {
        this.activity = activity;

    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;

    }

    /**
     * Role and level updates are not sent from here. Role data reaches the SDK only through
     * submitExtendData.
     */
    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData info) {
        this.activity = activity;

    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData info) {
        this.activity = activity;

    }

    /**
     * The report runs on a new thread with a prepared Looper, and the server name is fixed to "无".
     * The data object is read on that thread after this method returns.
     */
    @Override
    public void submitExtendData(Activity activity, final SdkExtendData data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                LogUtil.logDebug("submitExtendData");
                VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(
                        data.getRoleId(), // 角色Id
                        data.getRoleLevel(), // 角色等级
                        data.getRoleName(), // 角色名称
                        data.getServceId(), // 服务器id
                        "无") // 服务器名称
                );
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }


    /**
     * Sends productName, the description and platform_api_version 2 to the host. A reply with
     * "ext" marks info ready and copies signature and notifyUrl when present. A reply without
     * "ext" marks it not ready but keeps the old values. A null or empty reply clears
     * vivoSignature and the order id. A parse error skips the remaining steps, but the result is
     * still returned.
     */
    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        ResultInfo result = null;
        try {
            JSONObject ext = new JSONObject();
            ext.put("productName", info.getProductName());
            String productDesc = (info.getAmount()/100)*info.getRate()+info.getProductName();
            ext.put("productDesc",productDesc);
            ext.put("platform_api_version",2);
            result = callback.buildPayResult(ext,info);
            if (null != result&&!TextUtils.isEmpty(result.data)) {
                JSONObject replyJson = new JSONObject(result.data);
                if (replyJson.has("ext")){
                    info.setState(true);
                    JSONObject payExt = replyJson.getJSONObject("ext");
                    if (payExt.has("signature")) {
                        vivoSignature = payExt.getString("signature");
                    }
                    if (payExt.has("notifyUrl")) {
                        notifyUrl = payExt.getString("notifyUrl");
                    }
                }else {
                    info.setState(false);
                }

            }else{
                vivoSignature = "";
                info.setOrderId("");
                info.setState(false);
            }
            if (result != null) {
                info.setMsg(result.msg);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the fixed text "3.1.4". The channel tag "vivo" comes from getSdkVersion below.
     */
    @Override
    public String getSdkName() {
        return "3.1.4";
    }

    @Override
    public String getSdkVersion() {
        return "vivo";
    }

    /**
     * Returns true whatever init2 reported.
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    /**
     * appId is built by concatenation, so a null from the metadata helper becomes the text "null".
     * The registered handler only queues orders; nothing queries them until login2 runs.
     */
    @Override
    public void onAppCreate(Application application) {
        LogUtil.logDebug("vivo init sdk");
        appId = ""+metaDataUtil.getVivoAppId(application);
        cpId = metaDataUtil.getVivoCpId(application);
        VivoUnionSDK.initSdk(application, appId, false);

        channelInfo = VivoUnionSDK.getChannelInfo(application);
        if (channelInfo==null){
            channelInfo = "";
        }
        LogUtil.logDebug("initGameApi channelInfo : "+channelInfo);

        VivoUnionSDK.registerOrderResultEventHandler(new OrderResultEventHandler() {
            @Override
            public void process(OrderResultInfo result) {
                LogUtil.logDebug("vivo order process: " + result.toString());

                if (orderResults==null){
                    orderResults = new ArrayList<>();
                }
                orderResults.add(result);


            }
        });

    }

    /**
     * Runs on a worker thread started by login2, so the "get_sign" host request happens off the
     * main thread. The request carries appId, cpId, both order numbers, the amount and version
     * "1.0.0". If the reply JSON cannot be parsed or lacks "sign", signature stays null and the
     * query is still built with it.
     */
    private void queryOrderResult(final OrderResultInfo result){
        LogUtil.logDebug("queryOrderResult");
        JSONObject jsonParams = new JSONObject();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String signature = null;
        try {
            jsonParams.put("appId", appId)
                    .put("cpId", cpId)
                    .put("cpOrderNumber", result.getCpOrderNumber())
                    .put("orderNumber", result.getTransNo())
                    .put("orderAmount", result.getProductPrice())
                    .put("version", "1.0.0");
            paramsMap.put("ext", jsonParams.toString());
           String sign = callback.requestService("get_sign", paramsMap);
            JSONObject signJson = new JSONObject(sign);
            signature = signJson.getString("sign");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //构造查询参数
        VivoQueryOrderInfo.Builder builder = new VivoQueryOrderInfo.Builder(signature);
        builder.appId(appId)
                .cpId(cpId)  //厂商id
                .cpOrderNumber(result.getCpOrderNumber())    //厂商订单号
                .orderNumber(result.getTransNo())          //vivo订单号
                .orderAmount(result.getProductPrice());    //订单金额

        LogUtil.logDebug("appId="+appId);
        LogUtil.logDebug("cpId="+cpId);
        LogUtil.logDebug("cpOrderNumber="+result.getCpOrderNumber());
        LogUtil.logDebug("orderNumber="+result.getTransNo());
        LogUtil.logDebug("orderAmount="+result.getProductPrice());
        LogUtil.logDebug("signature="+signature);

        // Code 0 completes the order with the SDK. Code 3 is only logged and other codes are
        // ignored. login2 has already cleared the buffer, so an unfinished order is not retried
        // from here.
        VivoUnionSDK.queryOrderResult(builder.build(), new QueryOrderCallback() {
            @Override
            public void onResult(int code, OrderResultInfo orderResultInfo) {
                LogUtil.logDebug("queryOrderResult.i="+code);
                switch (code){
                    case 0:
                        //客户端处理支付结果
                        LogUtil.logDebug("queryOrderResult.STATUS_PAY_SUCCESS");
                        VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                        break;
                    case 3:
                        LogUtil.logDebug("queryOrderResult.STATUS_PAY_UNTREATED");
                        break;
                    default:
                        break;

                }
            }
        });

    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    /**
     * Returns {"ext_ad": "{\"channelInfo\":...}"} for any tag. If the JSON put throws, the map is
     * never created and null is returned.
     */
    @Override
    public HashMap<String, String> getExtraParams(Activity activity,  String tag) {
        JSONObject ext = new JSONObject();
        HashMap<String, String> extData = null;
        try {
            ext.put("channelInfo",channelInfo);

            extData=new HashMap<>();
            extData.put("ext_ad", ext.toString());

        }catch (JSONException e){
            LogUtil.logDebug("vivo put ext JSONException");
            e.printStackTrace();
        }

        LogUtil.logDebug("bdcps 初始化返回数据");
        return extData;
    }

    @Override
    public JSONObject getExtraJson(Activity activity,  String tag) {
        // Returns null for every tag.
        return null;
    }

}
