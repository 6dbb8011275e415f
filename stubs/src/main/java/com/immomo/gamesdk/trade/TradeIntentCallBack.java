package com.immomo.gamesdk.trade;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Momo game SDK's TradeIntentCallBack (can't be had here): the result of gotoPay.
 */
public interface TradeIntentCallBack {
    void doSuccess(int type, Intent data, Context context);

    void doFail(int type, String error, Context context);

    void doCancel(Context context);
}
