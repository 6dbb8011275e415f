package cn.m4399.operate;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the 4399 operate SDK's OperateCenter (can't be had here). Init answers finished
 * with nobody signed in; login answers a stand-in account made from the game key and the device;
 * recharge answers unpaid unless a test has set the stubs' paid switch; the quit dialog answers
 * that the player quits. The account-logout and switch calls of the init listener come only from
 * the SDK's own UI, which the stand-in has none of.
 */
public final class OperateCenter {
    private static final OperateCenter INSTANCE = new OperateCenter();
    private OperateCenterConfig config;
    private User user;

    private OperateCenter() {
    }

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public static String getResultMsg(int code) {
        return code == 0 ? "成功" : "失败(" + code + ")";
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Activity activity, final OnInitGloabListener listener) {
        final boolean configured = config != null && config.gameKey != null;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinished(configured, null);
            }
        });
    }

    public void login(Activity activity, final OnLoginFinishedListener listener) {
        String uid = StandIn.account(activity, "4399" + (config == null ? null : config.gameKey));
        user = new User(uid, "m4399_" + uid, "玩家" + uid.substring(1, 5), StandIn.token(uid), 1);
        final User signedIn = user;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFinished(true, 0, signedIn);
            }
        });
    }

    public boolean isLogin() {
        return user != null;
    }

    public void recharge(Activity activity, int yuan, final String orderId, String productName,
            final OnRechargeFinishedListener listener) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRechargeFinished(paid, paid ? 0 : 1, paid ? orderId : "用户取消充值");
            }
        });
    }

    public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onQuitGame(true);
            }
        });
    }

    public void setServer(String serverId) {
    }

    public void destroy() {
        user = null;
    }

    public interface OnInitGloabListener {
        void onInitFinished(boolean success, User account);

        void onUserAccountLogout(boolean success, int msgCode);

        void onSwitchUserAccountFinished(boolean success, User account);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean sessionIsValid, int msgCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int msgCode, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuitGame);
    }
}
