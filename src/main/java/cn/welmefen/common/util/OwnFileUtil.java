/*
 * Decides whether the device is marked for internal testing, using a flag file at the root of
 * external storage.
 */
package cn.welmefen.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.draritro.tools.FileUtils;
import cn.draritro.tools.SDCardUtils;

import java.io.File;

/**
 * 内部测试辅助判断
 */
public class OwnFileUtil {

    /**
     * 检测外置控件内部测试权限文件
     *
     * @param context
     * @return
     */
    public static boolean isOwnFileValid(Context context) {
        boolean result = false;
        // Returns false unless storage is mounted, read permission is granted, own.txt exists and
        // its trimmed text is exactly own.
        if (SDCardUtils.isMounted()) {
            if (FileUtils.hasPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                String path = Environment.getExternalStorageDirectory() + "/own.txt";
                File file = new File(path);
                if (file.exists()) {
                    String content = FileUtils.readFile(path);
                    // Example: "own\n" passes once trimmed, while "OWN" and "own1" do not.
                    if (!TextUtils.isEmpty(content) && content.trim().equals("own")) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
