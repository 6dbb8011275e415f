package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

/**
 * Stand-in for the ByteDance/Toutiao AppLog SDK's EventUtils (can't be had here): the register and
 * purchase events, handed to the stand-in TeaAgent.
 */
public final class EventUtils {
    private EventUtils() {
    }

    public static void setRegister(String method, boolean success) {
        TeaAgent.report("register", "method=" + method + " success=" + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
            String currency, boolean success, int amount) {
        TeaAgent.report("purchase", "type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
