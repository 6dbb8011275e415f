package cn.draritro.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * A per-device id, made once and kept in the app's preferences.
 */
public class UUIDUtils {

    private static boolean print = false;
    private static String tag = "UUIDUtils";

    public static void setPrint(boolean enabled, String logTag) {
        print = enabled;
        tag = logTag;
    }

    /**
     * synchronized so that two first calls in this process cannot make and store two different
     * ids. commit() writes before returning.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("draritro_tools", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).commit();
            if (print) {
                Log.d(tag, "new device uuid " + uuid);
            }
        }
        return uuid;
    }
}
