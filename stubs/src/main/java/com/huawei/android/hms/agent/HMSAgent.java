package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import standin.StandIn;

/**
 * Stand-in for Huawei's HMS agent HMSAgent (can't be had here): connects at once, signs in a
 * stand-in player (already checked, isAuth 1) and answers a payment unpaid unless the stubs' paid
 * switch is on. Every answer arrives on the main thread.
 */
public final class HMSAgent {
    /** A failure code of the pay handler: the payment was not made. */
    static final int PAY_NOT_MADE = -1005;

    private static Context context;

    private HMSAgent() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        context = activity;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(0);
            }
        });
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(0);
            }
        });
    }

    public static final class Game {
        private Game() {
        }

        public static void login(final LoginHandler handler, int forceLogin) {
            String seed = context == null ? "hms" : context.getPackageName();
            String playerId = StandIn.account(context, seed);
            final GameUserData user = new GameUserData("玩家" + playerId.substring(1, 5), playerId, 1, 1,
                    String.valueOf(System.currentTimeMillis()), StandIn.token(playerId));
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(0, user);
                }
            });
        }

        public static void savePlayerInfo(GamePlayerInfo playerInfo, final SaveInfoHandler handler) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(0);
                }
            });
        }

        /**
         * Empty in this stub, so no floating window is ever shown or hidden, while the HMS agent
         * shows the game's floating window here.
         */
        public static void showFloatWindow(Activity activity) {
        }

        public static void hideFloatWindow(Activity activity) {
        }
    }

    public static final class Pay {
        private Pay() {
        }

        public static void pay(PayReq request, final PayHandler handler) {
            final boolean paid = StandIn.isPaid();
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(paid ? 0 : PAY_NOT_MADE, paid ? new PayResultInfo() : null);
                }
            });
        }
    }
}
