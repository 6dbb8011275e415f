package com.jolo.account;

import android.content.Intent;

/**
 * Stand-in for the Jolo SDK's account class Jolo (can't be had here): holds the sign-in callback.
 */
public final class Jolo {
    private Jolo() {
    }

    /**
     * The sign-in result: RESULT_OK with the account in the intent's extras.
     */
    public interface onAccountResult {
        void onAccount(int resultCode, Intent data);
    }
}
