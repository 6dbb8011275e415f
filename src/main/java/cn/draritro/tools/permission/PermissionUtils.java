package cn.draritro.tools.permission;

import android.Manifest;

/**
 * The runtime permissions the SDK asks for at init.
 */
public class PermissionUtils {

    /**
     * Phone state (IMEI/IMSI) and external storage (update APK, test flag file).
     */
    public static String[] getCommonsdkDangerousPermissions() {
        // A new array on every call, so callers may change it.
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
