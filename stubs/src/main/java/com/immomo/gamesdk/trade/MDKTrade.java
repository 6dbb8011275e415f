package com.immomo.gamesdk.trade;

import android.app.Activity;
import android.content.Intent;

import com.immomo.gamesdk.exception.MDKException;

import standin.StandIn;

/**
 * Stand-in for the Momo game SDK's MDKTrade (can't be had here): gotoPay answers cancelled unless
 * a test has set the stubs' paid switch.
 */
public final class MDKTrade {
    private static final MDKTrade INSTANCE = new MDKTrade();

    private MDKTrade() {
    }

    public static MDKTrade getInstance() {
        return INSTANCE;
    }

    public void gotoPay(String productId, final String orderId, MDKTradeType type, final TradeIntentCallBack callback,
            final Activity activity) throws MDKException {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isPaid()) {
                    callback.doSuccess(0, new Intent().putExtra("orderId", orderId), activity);
                } else {
                    callback.doCancel(activity);
                }
            }
        });
    }
}
