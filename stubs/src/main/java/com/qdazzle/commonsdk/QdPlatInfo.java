package com.qdazzle.commonsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the QuXuan (qdazzle) common SDK's QdPlatInfo (can't be had here): the app id, app
 * key and channel (ditch) id packaged with the game, read here from the manifest meta-data
 * QD_APPID, QD_APPKEY and QD_DITCHID (empty when missing).
 */
public final class QdPlatInfo {
    private final Context context;

    private QdPlatInfo(Context context) {
        this.context = context;
    }

    public static QdPlatInfo getInstance(Context context) {
        return new QdPlatInfo(context);
    }

    public static String getCommAppid(Context context) {
        return read(context, "QD_APPID");
    }

    public static String getCommAppkey(Context context) {
        return read(context, "QD_APPKEY");
    }

    public String getDitchId() {
        return read(context, "QD_DITCHID");
    }

    private static String read(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
