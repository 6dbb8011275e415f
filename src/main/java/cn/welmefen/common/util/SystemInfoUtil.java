/*
 * Static helpers that report screen size, resolution, host IP, app name, version name and whether
 * internal test mode is on. The screen and IP methods delegate directly to the cn.draritro.tools
 * helpers, while the app and version lookups query PackageManager for the current package.
 * isDebugMode combines the flag-file check in OwnFileUtil with the OWN_DEBUG manifest meta-data.
 */
package cn.welmefen.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.tools.DensityUtils;
import cn.draritro.tools.device.DeviceInfoUtils;

/**
 * 系统参数信息
 */
public class SystemInfoUtil {

    /**
     * 获取屏幕尺寸
     *
     * @param context
     * @return
     */
    public static int[] getScreenSize(Context context) {
        return DensityUtils.getHeigthAndWeigth(context);
    }

    /**
     * 获取屏幕宽度
     *
     * @param activity
     * @return
     */
    public static int getDisplayWidth(Activity activity) {
        return DensityUtils.getDisplayWidth(activity);
    }

    /**
     * 获取屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getDisplayHeight(Activity activity) {
        return DensityUtils.getDisplayHeigth(activity);
    }

    /**
     * 获取分辨率
     *
     * @param context
     * @return
     */
    public static String getResolution(Context context) {
        return DensityUtils.getResolution(context);
    }

    /**
     * 获取ip
     *
     * @param context
     * @return
     */
    public static String getHostIp(Context context) {
        return DeviceInfoUtils.getHostIp(context);
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // The label is looked up through the application context's PackageManager.
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Returns "" when no PackageManager is available and null when the package lookup fails.
        String versionName = "";
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            versionName = "";
        } else {
            try {
                packageName = context.getPackageName();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                // Because this appends to "", a null versionName comes out as the text "null".
                versionName += packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = null;
            }
        }

        return versionName;
    }

    /**
     * 是否内部测试模式
     *
     * @param context
     * @return
     */
    public static boolean isDebugMode(Context context) {
        boolean own = false;
        // The flag file takes priority; the manifest is read only when the file check fails.
        if (OwnFileUtil.isOwnFileValid(context)) {
            own = true;
        } else {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    // Bundle.getBoolean returns false when OWN_DEBUG is missing or is not a
                    // boolean.
                    own = metaData.getBoolean("OWN_DEBUG");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup fails, the result stays false.
                e.printStackTrace();
            }
        }
        return own;
    }


}
