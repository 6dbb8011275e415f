package com.jolo.jolopay;

import android.content.Intent;

/**
 * Stand-in for the Jolo SDK's pay class JoloPay (can't be had here): holds the pay callback.
 */
public final class JoloPay {
    private JoloPay() {
    }

    /**
     * The pay result: RESULT_OK with the paid order in the intent's extras.
     */
    public interface onPayResult {
        void onPay(int resultCode, Intent data);
    }
}
