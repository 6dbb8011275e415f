package cn.changmeng.sdk;

import android.app.Activity;
import android.os.Message;

import cn.changmeng.tool.CmSDKListener;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the ChangMeng (畅梦) SDK's ChangMengPlatform (can't be had here): the CmSDKListener
 * given to init receives every answer on the main thread, as a Message whose what is the result:
 * init 100, login 200 (with userId and userName of a stand-in account made from the game's package
 * and the device), logout 300, pay 400 when paid (only when the stand-ins' paid switch is on) and
 * 401 when not.
 */
public class ChangMengPlatform {
    private static final ChangMengPlatform INSTANCE = new ChangMengPlatform();
    private Activity activity;
    private CmSDKListener listener;

    public static ChangMengPlatform getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Activity activity, String channelConfig, final CmSDKListener sdkListener) {
        this.activity = activity;
        this.listener = sdkListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                sdkListener.onInitCallback(Message.obtain(null, 100));
            }
        });
    }

    public void Login() {
        String userId = StandIn.account(activity, activity.getPackageName());
        final Map<String, String> user = new HashMap<String, String>();
        user.put("userId", userId);
        user.put("userName", "cm_" + userId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginCallback(Message.obtain(null, 200), user);
            }
        });
    }

    public void Logout() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogoutCallBack(Message.obtain(null, 300));
            }
        });
    }

    public void ThirdPay(String appName, String productName, String subject, String amount, String orderId,
            String callbackInfo) {
        final int what = StandIn.isPaid() ? 400 : 401;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onOtherPayCallback(Message.obtain(null, what));
            }
        });
    }

    public void CreateRoleRecord(String roleName) {
    }

    public void RoleLevelUpgradeRecord(String level) {
    }

    public void ServerIDNameCommit(String serverId, String serverName) {
    }
}
