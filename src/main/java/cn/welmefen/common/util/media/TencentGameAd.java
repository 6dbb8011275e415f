/*
 * Wraps the game ad SDK's initialization behind a manifest meta-data flag and the external-storage
 * write permission. initGameAd starts the SDK only when both hold. exitWithoutPermission shows a
 * dialog that ends the app when the flag is on but the permission is missing. The report,
 * parameter and debug hooks from BaseMediaSdkManager do nothing here.
 */
package cn.welmefen.common.util.media;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.control.util.DialogUtil;
import cn.draritro.tools.AppUtils;

import com.tencent.gameadsdk.sdk.TencentGameADAPI;

import java.util.Map;

/**
 * @Description: 广点通游戏广告
 */
public class TencentGameAd extends BaseMediaSdkManager {

    private static TencentGameAd mInstance = null;

    public static TencentGameAd getInstance() {
        if (mInstance == null) {
            mInstance = new TencentGameAd();
        }
        return mInstance;
    }

    /**
     * Kept in a field so the dialog's click listener can dismiss it.
     */
    private Dialog dialog;

    /**
     *
     *  Require Application
     *
     * */
    public void initGameAd(Application application) {
        // The SDK is initialized only when meta-data enables it and the storage write permission
        // is already granted; otherwise nothing happens.
        if (isEnable(application) && hasSdCardPermission(application)) {
            TencentGameADAPI.Init(application, false);
        }
    }


    //检查是否已有存储权限
    private boolean hasSdCardPermission(Context context) {

        PackageManager pm = context.getPackageManager();
        // Asks PackageManager whether this package holds WRITE_EXTERNAL_STORAGE.
        return PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, AppUtils.getPackageName(context));
    }


    public void exitWithoutPermission(final Activity activity, SdkFlag flag) {
        // Shown only for an activity that is not finishing. Pressing the button dismisses the
        // dialog, finishes the activity and ends the process with System.exit(0).
        if (!hasSdCardPermission(activity) && isEnable(activity) && !activity.isFinishing()) {
            dialog = DialogUtil.createDialog(activity, "", "提示", "缺少存储权限会影响游戏部分功能,即将退出游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                    System.exit(0);
                }
            }, null, flag, null);
            dialog.show();
        }
    }

    /**
     * Reads meta-data TENCENT_GAMEAD_FLAG; missing meta-data or a failed lookup gives false.
     */
    @Override
    boolean isEnable(Context context) {
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            flag = appInfo.metaData != null && appInfo.metaData.getBoolean("TENCENT_GAMEAD_FLAG");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    void initSdkParams(Context context) {

    }

    @Override
    public void setDebugModel(Context context) {

    }

    @Override
    public void invokeReport(Context context, int event_type, Map<String, String> map) {

    }
}
