package cn.draritro.tools.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The data reports' device id ("kdid"), made once and kept in the app's preferences.
 */
public class DeviceIdentity {

    public static synchronized String getDeviceIdentity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("draritro_tools", Context.MODE_PRIVATE);
        String id = prefs.getString("kdid", null);
        if (id == null) {
            // With the dashes removed the id is 32 hex chars instead of 36. It is stored under its
            // own key, so it differs from UUIDUtils' id.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("kdid", id).commit();
        }
        return id;
    }
}
