package cn.draritro.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.FileInputStream;

/**
 * File access helpers.
 */
public class FileUtils {

    public static boolean hasPermission(Context context, String permission) {
        // This checks this process's pid and uid directly.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            // A null path or a missing file goes to the catch and gives null.
            return StrUtils.changeInputStream(new FileInputStream(path), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
