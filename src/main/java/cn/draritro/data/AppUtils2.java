package cn.draritro.data;

import cn.draritro.data.bean.Event;

import java.util.Locale;

/**
 * Helpers of DataManager.
 */
class AppUtils2 {

    /**
     * The event of that name in any case ("sdk_init" gives SDK_INIT), or null for null or an
     * unknown name.
     */
    static Event parseEvent(String name) {
        if (name == null) {
            return null;
        }
        try {
            // Locale.US keeps "i" upper-casing to "I" even under a Turkish default locale.
            return Event.valueOf(name.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
