package cn.draritro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.draritro.sdk.api.AnimationCallBack;
import cn.draritro.sdk.api.Common3KCallBack;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.RoleData;
import standin.StandIn;

/**
 * Stand-in for the 3K platform's own sign-in and pay SDK, SdkCenterManger (can't be had here).
 * Login and re-login sign in with a stand-in account of the app and device; the charge view closes
 * unpaid (unless StandIn.isPaid()) and says so with the SDK's pay broadcast
 * "cn.draritro.sdk.pay.action", int extra "result" (0 = paid). The exit view answers "quit".
 * Real-name, age and phone queries answer "none". Answers arrive on the main thread.
 */
public class SdkCenterManger {
    private static final SdkCenterManger INSTANCE = new SdkCenterManger();

    private SdkCenterManger() {
    }

    public static SdkCenterManger getInstance() {
        return INSTANCE;
    }

    public void initPluginInApplication(Application application) {
    }

    public void setDebuggable(boolean debuggable) {
    }

    public String getVersion() {
        return "1.0.0";
    }

    public void init(Activity activity, KkkinitInfo info, final InitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, "初始化成功");
            }
        });
    }

    public void setCommon3KSdkCallBack(Common3KCallBack callBack) {
    }

    public void showloginView(Activity activity, LoginCallBack callBack) {
        signIn(activity, callBack);
    }

    public void showReloginView(Activity activity, LoginCallBack callBack) {
        signIn(activity, callBack);
    }

    private void signIn(Activity activity, final LoginCallBack callBack) {
        final String account = StandIn.account(activity, "3k|" + activity.getPackageName());
        final String time = String.valueOf(System.currentTimeMillis() / 1000);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, account, time, StandIn.token(account), "登录成功");
            }
        });
    }

    public void showChargeView(final Activity activity, KkkPayInfo info) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("cn.draritro.sdk.pay.action");
                intent.setPackage(activity.getPackageName());
                intent.putExtra("result", StandIn.isPaid() ? 0 : -1);
                activity.sendBroadcast(intent);
            }
        });
    }

    public void showExitView(Activity activity, final ExitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFinish("退出游戏", 0);
            }
        });
    }

    public void showPersonView(Activity activity) {
    }

    public void controlFlowView(Activity activity, boolean show) {
    }

    public void submitExtendDataRoleLogin(Activity activity, RoleData roleData) {
    }

    public void sendExtendDataRoleCreate(Activity activity, RoleData roleData) {
    }

    public void animation(Activity activity, AnimationCallBack callBack) {
    }

    public boolean isRealName() {
        return false;
    }

    public int getUserAge() {
        return 0;
    }

    public String getUserPhone() {
        return "";
    }

    public void DoRelease(Activity activity) {
    }
}
