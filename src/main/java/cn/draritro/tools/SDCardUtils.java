package cn.draritro.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * External storage state.
 */
public class SDCardUtils {

    /**
     * True only for the fully mounted, writable state. MEDIA_MOUNTED_READ_ONLY and every other
     * state give false.
     */
    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on external storage, 0 when it cannot be read.
     */
    public static long getFreeSpace(Context context) {
        // The context is not read. getAvailableBytes counts only the blocks an app may use.
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True when the update APK is complete: DownloadJob only writes the final name once the file
     * is whole.
     */
    public static boolean isApkFileExists(File file) {
        // An empty file counts as absent, as does a directory.
        return file != null && file.isFile() && file.length() > 0;
    }
}
