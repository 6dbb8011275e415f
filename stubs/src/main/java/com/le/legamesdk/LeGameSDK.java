package com.le.legamesdk;

import android.app.Activity;
import android.app.Application;

import com.le.accountoauth.utils.LeUserInfo;
import com.letv.lepaysdk.smart.LePayInfo;

import standin.StandIn;

/**
 * Stand-in for the Le (Letv) game SDK's LeGameSDK (can't be had here): login signs in a stand-in
 * account of the game's package, which has no real-name record (its certification is not finished
 * here), a payment answers "CANCEL" unless the stubs' paid switch is on ("SUCCESS"), and the exit
 * dialog is confirmed. Answers arrive on the main thread.
 */
public final class LeGameSDK {
    private static final LeGameSDK INSTANCE = new LeGameSDK();

    private LeGameSDK() {
    }

    public static LeGameSDK getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
    }

    /**
     * The login result.
     */
    public interface LoginCallback {
        void onLoginSuccess(LeUserInfo userInfo);

        void onLoginFailure(int code, String msg);

        void onLoginCancel();
    }

    /**
     * The pay result: status "SUCCESS" when paid.
     */
    public interface PayCallback {
        void onPayResult(String status, String msg);
    }

    /**
     * The SDK asks the game to quit.
     */
    public interface ActionCallBack {
        void onExitApplication();
    }

    /**
     * The player's real-name state.
     */
    public interface CertificationStatusCallback {
        void onCertificationStatusSuccess(boolean isCertified, boolean isAdult);

        void onCertificationStatusFailure(int code, String msg);
    }

    /**
     * The result of the real-name form.
     */
    public interface CertificationCallback {
        void onCertificationSuccess();

        void onCertificationFailure(int code, String msg);
    }

    /**
     * The exit dialog's answer.
     */
    public interface ExitCallback {
        void onSdkExitConfirmed();

        void onSdkExitCanceled();
    }

    public void onCreate(Activity activity, ActionCallBack callBack) {
    }

    public void doLogin(Activity activity, final LoginCallback callback, boolean relogin) {
        String userId = StandIn.account(activity, activity.getPackageName());
        final LeUserInfo user = new LeUserInfo(userId, StandIn.token(userId));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(user);
            }
        });
    }

    public void getUserCertificationStatus(final CertificationStatusCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCertificationStatusSuccess(false, false);
            }
        });
    }

    public void startUserCertification(final CertificationCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCertificationFailure(-1, "实名认证未完成");
            }
        });
    }

    public void doPay(Activity activity, LePayInfo payInfo, final PayCallback callback) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(paid ? "SUCCESS" : "CANCEL", paid ? "支付成功" : "支付取消");
            }
        });
    }

    public void onExit(Activity activity, final ExitCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSdkExitConfirmed();
            }
        });
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }
}
