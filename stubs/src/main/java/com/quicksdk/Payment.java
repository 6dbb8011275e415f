package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import standin.StandIn;

/**
 * Stand-in for the Quick SDK's Payment (can't be had here): pay answers through the pay notifier,
 * cancelled unless a test has set the stubs' paid switch.
 */
public final class Payment {
    private static final Payment INSTANCE = new Payment();

    private Payment() {
    }

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String cpOrderId = orderInfo.getCpOrderID();
                if (paid) {
                    QuickSDK.getInstance().payNotifier.onSuccess("quick" + StandIn.token(cpOrderId), cpOrderId,
                            orderInfo.getExtrasParams());
                } else {
                    QuickSDK.getInstance().payNotifier.onCancel(cpOrderId);
                }
            }
        });
    }
}
