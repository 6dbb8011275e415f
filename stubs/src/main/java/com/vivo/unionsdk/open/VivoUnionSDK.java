package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the vivo union SDK's VivoUnionSDK (can't be had here): login, pay, exit and order
 * queries answer on the main thread through the callbacks handed in (pay and query 0 = paid).
 */
public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;
    private static String appId;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    /**
     * No channel package is installed here.
     */
    public static String getChannelInfo(Context context) {
        return null;
    }

    /**
     * No earlier order is left unconfirmed here, so the handler is never called.
     */
    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback target = accountCallback;
        if (target == null) {
            return;
        }
        final String openId = StandIn.account(activity, appId);
        final String authToken = StandIn.token(openId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                target.onVivoAccountLogin("vivo_" + openId, openId, authToken);
            }
        });
    }

    /**
     * Answers 0 when paid, else -1 (cancelled); the order carries vivo's number only when paid.
     */
    public static void payV2(Activity activity, VivoPayInfo info, final VivoPayCallback callback) {
        final boolean paid = StandIn.isPaid();
        final OrderResultInfo order = new OrderResultInfo(paid ? "vivo" + info.cpOrderNo : null, info.cpOrderNo,
                info.productPrice);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(paid ? 0 : -1, order);
            }
        });
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
    }

    /**
     * The player confirms leaving the game.
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
    }

    /**
     * Answers 0 when paid, else 3 (not handled yet).
     */
    public static void queryOrderResult(VivoQueryOrderInfo info, final QueryOrderCallback callback) {
        final OrderResultInfo order = new OrderResultInfo(info.orderNumber, info.cpOrderNumber, info.orderAmount);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(StandIn.isPaid() ? 0 : 3, order);
            }
        });
    }
}
