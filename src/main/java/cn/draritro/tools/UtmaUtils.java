package cn.draritro.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import cn.draritro.tools.encryption.Md5Utils;

/**
 * The utma: a 32-hex-char device tracking id kept in the app's preferences. Until the backend's
 * device check has answered once (makeUtmaInfo), init asks for that check.
 */
public class UtmaUtils {

    private static boolean print = false;
    private static String tag = "UtmaUtils";

    public static void setPrint(boolean enabled, String logTag) {
        print = enabled;
        tag = logTag;
    }

    /**
     * The stored utma; one is made and stored when there is none yet.
     */
    public static synchronized String getUtmaInfo(Context context) {
        // Null means there is no utma yet. newUtma stores one, so later calls return that same
        // value.
        String utma = prefs(context).getString("utma", null);
        return utma != null ? utma : newUtma(context);
    }

    public static boolean isRequestCheckImei(Context context) {
        // Stays true until makeUtmaInfo stores the flag. Clearing the app's data asks for the
        // check again.
        return !prefs(context).getBoolean("utma_checked", false);
    }

    /**
     * Makes a new utma and records that the device check is done.
     */
    public static synchronized void makeUtmaInfo(Context context) {
        // The stored utma is replaced, so a value returned by an earlier call is now stale.
        newUtma(context);
        prefs(context).edit().putBoolean("utma_checked", true).commit();
    }

    private static String newUtma(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing ANDROID_ID enters the seed as the text "null", while the time and random
        // number still vary it. MD5 always gives 32 hex chars.
        String utma = Md5Utils.encodeByMD5(androidId + System.currentTimeMillis() + MathUtils.ranNumber());
        prefs(context).edit().putString("utma", utma).commit();
        if (print) {
            Log.d(tag, "new utma " + utma);
        }
        return utma;
    }

    /**
     * UUIDUtils and DeviceIdentity use this same preferences file, so keys must not clash.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("draritro_tools", Context.MODE_PRIVATE);
    }
}
