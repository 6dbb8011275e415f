package com.fishyoo.sdk;

import android.app.Activity;
import android.app.Application;

import com.fishyoo.sdk.api.CommonFishCallBack;
import com.fishyoo.sdk.api.ExitCallBack;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.api.LoginCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;
import com.fishyoo.sdk.entry.RoleData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.StandIn;

/**
 * Stand-in for the Fish platform's own sign-in and pay SDK, SdkCenterManger (can't be had here).
 * Login and re-login sign in with a stand-in account of the app and device; the web pay page is
 * closed at once, told through CommonFishCallBack.webPayPageClosed (the game's backend holds the
 * order's state). When the test switch says paid, the platform's server first posts the pay notice
 * (order_id = the charge's callback info) to the charge's callback URL. The exit view answers "quit". Real-name and phone queries
 * answer "none". Answers arrive on the main thread.
 */
public class SdkCenterManger {
    private static final SdkCenterManger INSTANCE = new SdkCenterManger();

    private CommonFishCallBack commonCallBack;

    private SdkCenterManger() {
    }

    public static SdkCenterManger getInstance() {
        return INSTANCE;
    }

    public void initPluginInApplication(Application application) {
    }

    public void setDebuggable(boolean debuggable) {
    }

    public void init(Activity activity, FishInitInfo info, final InitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, "初始化成功");
            }
        });
    }

    public void setCommonFishSdkCallBack(CommonFishCallBack callBack) {
        commonCallBack = callBack;
    }

    public void showloginView(Activity activity, LoginCallBack callBack) {
        signIn(activity, callBack);
    }

    public void showReloginView(Activity activity, LoginCallBack callBack) {
        signIn(activity, callBack);
    }

    private void signIn(Activity activity, final LoginCallBack callBack) {
        final String account = StandIn.account(activity, "fish|" + activity.getPackageName());
        final String time = String.valueOf(System.currentTimeMillis() / 1000);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, account, time, StandIn.token(account), "登录成功");
            }
        });
    }

    public void showChargeView(Activity activity, final FishPayInfo info) {
        final CommonFishCallBack callBack = commonCallBack;
        if (callBack == null) {
            return;
        }
        final boolean paid = StandIn.isPaid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    notifyPaid(info);
                }
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.webPayPageClosed();
                    }
                });
            }
        }).start();
    }

    /** The platform's server-to-server pay notice. */
    private static void notifyPaid(FishPayInfo info) {
        try {
            HttpURLConnection notice = (HttpURLConnection) new URL(info.getCallbackURL()).openConnection();
            notice.setDoOutput(true);
            OutputStream body = notice.getOutputStream();
            body.write(("order_id=" + URLEncoder.encode(info.getCallbackInfo(), "UTF-8")).getBytes("UTF-8"));
            body.close();
            notice.getResponseCode();
            notice.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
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

    public boolean isRealName() {
        return false;
    }

    public String getUserPhone() {
        return "";
    }

    public void DoRelease(Activity activity) {
    }
}
