/*
 * Adapts the Tianyu game SDK to the shared channel interfaces. init2 stores the activity, metadata
 * helper and PayChannelSdk callback, then starts TYGame with an app id, key and gKey read from
 * metadata and registers one event listener. That listener turns numeric TYGame events into
 * callback notifications for init, login, logout, exit and account switch. On login success it
 * caches the user id and name, which startPay puts into each recharge order. Three submit methods
 * pack role data into one map shape and pick createRole, enterServer or levelUp by a type code,
 * while the lifecycle hooks forward to TYGame calls.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.CallbackChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.tygame.tianyu.TYEventSdkListener;
import com.tygame.tianyu.TYGame;
import com.tygame.tianyu.TYInitParams;
import com.tygame.tianyu.TYSplashListener;

import java.util.HashMap;
import java.util.Map;

public class TianyuSdk implements ChannelSdk, ActivityChannelSdk, CallbackChannelSdk {

    private Activity activity;
    private MetaDataUtil metaDataUtil;
    /**
     * Assigned in init2 before TYGame.init registers the listener that reports through it.
     */
    private PayChannelSdk callback;
    /**
     * Filled by the login-success event and cleared by switchAccount2; startPay sends whatever is
     * held, which is null before any login.
     */
    private String userId;
    private String userName;

    /**
     * Dispatches TYGame events by type code; codes with no case, such as 7 or 10, are ignored.
     */
    TYEventSdkListener listener = new TYEventSdkListener() {
        @Override
        public void event(int type, Bundle data) {
            switch (type) {
                case 4: // 登录取消事件
                    callback.notifyResult(-1);
                    break;
                case 3: // 登录成功事件
                    String userId = data.getString("ty_user_id");
                    String account = data.getString("ty_user_name");
                    String token = data.getString("ty_user_toke");
                    TianyuSdk.this.userId = userId;
                    TianyuSdk.this.userName = account;
                    // Only the user id goes to sendRequest; the other four arguments are empty or
                    // null.
                    callback.sendRequest(userId,"", null, null, null);
                    break;
                case 5: // 登出成功事件
                    callback.notifyLogout("注销成功", 0);
                    break;
                case 6: // 登出取消事件
                    callback.notifyLogout("取消注销", -1);
                    break;
                case 1: // 游戏初始化成功
                    callback.notifyInit("初始化成功", 0);
                    break;
                case 2: // 游戏初始化失败
                    callback.notifyInit("初始化失败", -1);
                    break;
                case 9: // 游戏取消退出事件
                    callback.notifyExit("继续游戏", 2);
                    break;
                case 8: // 游戏关闭退出事件
                    callback.notifyExit("退出游戏", 0);
                    break;
                case 11: // 切换账号成功事件
                    callback.notifySwitch("切换成功", 0);
                    break;
            }
        }
    };
    @Override
    public void initWithCallback(Activity activity, SplashCallback splashCallback) {
        // Only shows the Tianyu splash and signals the caller when it ends; SDK initialization
        // waits for init2.
        TYGame.splash(activity, new TYSplashListener() {
            @Override
            public void finish() {
                splashCallback.onFinish(null);
            }
        });
    }

    @Override
    public void init2(Activity context, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        activity = context;
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        this.callback = callback;
        // Appending an empty string turns the id into a String whatever type getAppId returns.
        String appId = metaDataUtil.getAppId(context) + "";
        String appKey = metaDataUtil.getAppKey(context);
        String gKey = metaDataUtil.getGKey(context);
        LogUtil.logDebug("appId=" + appId);
        // Logs only whether the app key is set, masked as ***, never the key itself.
        LogUtil.logDebug("appKey=" + (TextUtils.isEmpty(appKey) ? "" : "***"));
        LogUtil.logDebug("gKey=" + gKey);
        TYGame.onCreate(context);
        TYInitParams initParams = new TYInitParams(appId, appKey, gKey);
        // The init outcome is not returned here; it arrives through listener codes 1 and 2.
        TYGame.init(context, initParams, listener);
    }

    @Override
    public void login2(Activity context, SdkLoginInfo sdkLoginInfo) {
        activity = context;
        // The result comes back through listener codes 3 (success) and 4 (cancel).
        TYGame.login(context);
    }

    @Override
    public void startPay(Activity context, SdkChargeInfo chargeInfo) {
        String orderId = chargeInfo.getOrderId();
        String productId = chargeInfo.getProductId();
        // An empty or null product id is replaced by "1", so every order map carries a product id.
        if(TextUtils.isEmpty(chargeInfo.getProductId())) {
            productId = "1";
        }
        Map<String, String> orderInfo = new HashMap<>();
        orderInfo.put("ty_user_name", userName); // 用户名
        orderInfo.put("ty_user_id", userId); // 用户ID
        // All values are strings and the amount is not converted: an amount of 600 is sent as
        // "600".
        orderInfo.put("ty_amount", chargeInfo.getAmount()+ "");
        orderInfo.put("ty_order_num", orderId); // 订单号
        orderInfo.put("ty_extrainfo", chargeInfo.getCallBackInfo());
        orderInfo.put("ty_product_id", productId); // 商品ID
        orderInfo.put("ty_product_name", chargeInfo.getProductName());
        orderInfo.put("ty_role_id", chargeInfo.getRoleId()); // 角色ID
        orderInfo.put("ty_role_name", chargeInfo.getRoleName());
        orderInfo.put("ty_server_id", chargeInfo.getServerId());
        orderInfo.put("ty_server_name", chargeInfo.getServerName());
        TYGame.recharge(context, orderInfo);
    }

    @Override
    public void switchAccount2(Activity context, SdkLoginInfo sdkLoginInfo) {
        // Only forgets the cached user and makes no TYGame call; the next login-success event
        // fills both fields again.
        userName = null;
        userId = null;
    }

    @Override
    public boolean isSupported(Activity context) {
        // Starts TYGame's exit flow and returns true at once; the outcome arrives through listener
        // codes 8 (quit) and 9 (keep playing).
        TYGame.exit(context);
        return true;
    }

    @Override
    public boolean hasExitDialog(Activity context) {
        return false;
    }

    @Override
    public void setDebugMode(Activity context, boolean isDebug) {

    }

    @Override
    public void exit2(Activity context) {
        TYGame.onDestroy(context);
    }

    @Override
    public void submitExtendData(final Activity context, final SdkExtendData extendData) {
        // Type codes for submitRoleData are 1 createRole, 2 enterServer, 3 levelUp.
        submitRoleData(context, extendData, 2);
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
        submitRoleData(activity, extendData, 1);
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
        submitRoleData(activity, extendData, 3);
    }

    /**
     * Builds the same nine-key map for every type, then calls one TYGame method chosen by type;
     * any other type value builds the map and sends nothing.
     */
    private void submitRoleData(final Activity context, final SdkExtendData extendData, int type) {
        Map<String, String> customInfo = new HashMap<>();
        customInfo.put("ty_role_id", extendData.getRoleId()); // 角色ID
        customInfo.put("ty_role_name", extendData.getRoleName()); // 角色名
        customInfo.put("ty_role_level", extendData.getRoleLevel()); // 角色等级
        customInfo.put("ty_server_id", extendData.getServceId()); // 服务器ID
        customInfo.put("ty_server_name", extendData.getServceName()); // 服务器名
        customInfo.put("ty_role_vip", extendData.getVipLevel()); // VIP等级
        customInfo.put("ty_balance", extendData.getUserMoney()); // 用户余额
        customInfo.put("ty_role_create_time", extendData.getRoleCTime()); // 创建时间
        customInfo.put("ty_party_name", extendData.getPartyname());//帮派名称
        if (type == 1) {
            TYGame.createRole(context, customInfo);
        } else if (type == 2) {
            TYGame.enterServer(context, customInfo);// 角色进入游戏
        } else if (type == 3) {
            TYGame.levelUp(context, customInfo); // 角色升级
        }

    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        // Payment for this channel goes through startPay, so no pay info is built here.
        return null;
    }

    @Override
    public String getSdkName() {
        return "1.3.0";
    }

    @Override
    public String getSdkVersion() {
        return "tianyu";
    }

    @Override
    public boolean isInitialized() {
        // Reports true whether or not TYGame.init reported success.
        return true;
    }

    /*************    Activity life cycle**************/
    @Override
    public void onResume2(Activity activity) {
        // Each lifecycle hook forwards to one TYGame call, paired as resume to onStart, pause to
        // onRestart, destroy to onResume, stop to onPause and restart to onStop.
        TYGame.onStart(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        TYGame.onRestart(activity);
    }

    @Override
    public void onDestroy2(Activity activity) {
        TYGame.onResume(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        TYGame.onPause(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        TYGame.onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data reach TYGame unchanged.
        TYGame.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }
}
