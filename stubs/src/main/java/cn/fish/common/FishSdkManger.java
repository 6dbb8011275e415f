package cn.fish.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.fish.common.api.SdkCallBack;
import cn.fish.common.entry.ChargeInfo;
import cn.fish.common.entry.ExtendData;
import cn.fish.common.entry.InitInfo;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the FISH build's game-facing SDK, FishSdkManger (can't be had here), which the KKK
 * build drives as a channel. Login and re-login sign in with a stand-in account of the app and
 * device (answered through onLoginFinish); a charge answers unpaid (-2) unless StandIn.isPaid()
 * (0); it has its own exit view, which answers "quit". Answers arrive on the main thread.
 */
public class FishSdkManger {
    private static final FishSdkManger INSTANCE = new FishSdkManger("fish.common|");

    private final String accountSeed;
    private SdkCallBack callBack;

    protected FishSdkManger(String accountSeed) {
        this.accountSeed = accountSeed;
    }

    public static FishSdkManger getInstance() {
        return INSTANCE;
    }

    public void applicationOnCreate(Application application) {
    }

    public void initPluginInAppcation(Application application, Context base) {
    }

    public void initCommonSdk(Activity activity, InitInfo info, final SdkCallBack sdkCallBack) {
        callBack = sdkCallBack;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                sdkCallBack.onInitFinish("初始化成功", 0);
            }
        });
    }

    public void login(Activity activity) {
        signIn(activity);
    }

    public void reLogin(Activity activity) {
        signIn(activity);
    }

    private void signIn(Activity activity) {
        final SdkCallBack sdkCallBack = callBack;
        String account = StandIn.account(activity, accountSeed + activity.getPackageName());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userId", account).put("timestamp", timestamp).put("guid", StandIn.token(account))
                    .put("sign", StandIn.token(account + timestamp)).put("cp_ext", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                sdkCallBack.onLoginFinish(userInfo.toString(), 0);
            }
        });
    }

    public void charge(Activity activity, ChargeInfo chargeInfo) {
        final SdkCallBack sdkCallBack = callBack;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    sdkCallBack.onChargeFinish("充值流程完成", 0);
                } else {
                    sdkCallBack.onChargeFinish("充值流程未完成", -2);
                }
            }
        });
    }

    public boolean exitView(Activity activity) {
        final SdkCallBack sdkCallBack = callBack;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                sdkCallBack.onExitFinish("退出游戏", 0);
            }
        });
        return true;
    }

    public boolean hasExitView(Activity activity) {
        return true;
    }

    public void showPersonView(Activity activity) {
    }

    public void controlFlowButton(Activity activity, boolean show) {
    }

    public void roleEnter(Activity activity, ExtendData data) {
    }

    public void roleCreate(Activity activity, ExtendData data) {
    }

    public void roleLevelUpdate(Activity activity, ExtendData data) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy(Activity activity) {
    }
}
