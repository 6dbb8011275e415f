package cn.draritro.data.appinfo;

import android.content.Context;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataUtil;

/**
 * The game's package id: manifest meta-data 3KWAN_PackageID.
 */
public class PackageIdReader {

    /**
     * The package id as text, "0" when missing, null without a context.
     */
    public static String getPackageId(Context context) {
        // The flag is always KKK, whatever build is running.
        return context == null ? null : new MetaDataUtil(SdkFlag.KKK).getPackageId(context);
    }
}
