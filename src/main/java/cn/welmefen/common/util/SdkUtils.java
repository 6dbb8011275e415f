/*
 * Helpers shared across the SDK. They open a link either through the system or in WebActivity, and
 * they build rounded gradient backgrounds and state drawables. Others check manifest meta-data and
 * the classpath for optional libraries. The rest are SharedPreferences save/load pairs, and each
 * save must use the same file and keys as its load. The shouldShow checks also write: whenever one
 * returns true, it records the current time.
 */
package cn.welmefen.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.welmefen.common.entry.AppUpdate;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.control.WebActivity;
import cn.draritro.tools.DateUtils;

import java.util.Date;
import java.util.List;

public class SdkUtils {
    public static boolean enabled = false;

    /**
     * p_is_in picks the target. "1" sends an ACTION_VIEW intent so the system chooses a handler
     * for the URI, and "0" opens WebActivity in the app. Any other string does nothing, and so
     * does an empty p_content.
     */
    public static void openLink(Context p_activity, SdkFlag sdkFlag, String p_content, String p_is_in) {
        Intent intent;
        if (!TextUtils.isEmpty(p_content)) {
            if (p_is_in.equals("1")) {
                Uri uri = Uri.parse(p_content);
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                p_activity.startActivity(intent);
            } else if (p_is_in.equals("0")) {
                intent = new Intent();
                // Only KKK, FISH and JCPLAY set a target class, all three the same WebActivity;
                // any other flag leaves the intent without a component.
                switch(sdkFlag) {
                    case KKK:
                        intent.setClass(p_activity, WebActivity.class);
                        break;
                    case FISH:
                        intent.setClass(p_activity, WebActivity.class);
                        break;
                    case JCPLAY:
                        intent.setClass(p_activity, WebActivity.class);
                        break;
                    default:
                        break;
                }

                // The activity is resolved before it is started. If the manifest does not declare
                // it, the list is empty and a toast is shown instead of the launch failing with
                // ActivityNotFoundException.
                List<ResolveInfo> list = p_activity.getPackageManager().queryIntentActivities(intent, 0);
                if (list.size() == 0) {
                    ToastUtils.showToast(p_activity, "WebActivity未配置");
                } else {
                    // The receiving activity must read the extras under the keys gm_url and
                    // sdkFlag; the enum is stored as a Serializable.
                    intent.putExtra("gm_url", p_content);
                    intent.putExtra("sdkFlag", sdkFlag);
                    p_activity.startActivity(intent);
                }
            }
        }
    }


    /**
     * Holds static drawable builders; its constructor only forwards the context to View.
     */
    public static class ShapeHelper extends View{
        /**
         * Each createGradientDrawable call overwrites this field with its drawable, so callers
         * should use the returned value.
         */
        public static  GradientDrawable gradient  = null;

        public ShapeHelper(Context context) {
            super(context);
        }

        /**
         * Builds a top-to-bottom linear gradient rectangle. type picks which corners get a 12 px
         * radius: 1 top, 2 bottom, 3 right, 4 left, 5 top-left and bottom-right, 6 top-right and
         * bottom-left, 7 all. Any other value leaves square corners. An alpha of 0 means "leave
         * alpha unchanged", so full transparency cannot be requested.
         */
        public static GradientDrawable createGradientDrawable(int gradingStartColor, int gradingEndColor, int type, int alpha){
            int[] colors = new int[]{gradingStartColor, gradingEndColor};
            gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
            gradient.setShape(GradientDrawable.RECTANGLE);
            gradient.setGradientRadius((float)(Math.sqrt(2) * 60));
            if(type == 1){
                gradient = applyCornerRadii(gradient,12,12,0,0);//上左 上右 下右 下左
            }
            if(type == 2){
                gradient = applyCornerRadii(gradient,0,0,12,12);//上左 上右 下右 下左
            }
            if(type == 3){
                gradient = applyCornerRadii(gradient,0,12,12,0);//上左 上右 下右 下左
            }
            if(type == 4){
                gradient = applyCornerRadii(gradient,12,0,0,12);//上左 上右 下右 下左
            }
            if(type == 5){
                gradient = applyCornerRadii(gradient,12,0,12,0);//上左 上右 下右 下左
            }
            if(type == 6){
                gradient = applyCornerRadii(gradient,0,12,0,12);//上左 上右 下右 下左
            }
            if(type == 7){
                gradient = applyCornerRadii(gradient,12,12,12,12);//上左 上右 下右 下左
            }
            if(alpha !=0){
                gradient.setAlpha(alpha);
            }
            return gradient;
        }

        /**
         * setCornerRadii takes an x and y radius per corner, in the order top-left, top-right,
         * bottom-right, bottom-left. For example, (12,12,0,0) becomes {12,12,12,12,0,0,0,0}, which
         * rounds only the top edge.
         */
        static GradientDrawable applyCornerRadii(GradientDrawable p_gradientDrawable, float ltRadius, float rtRadius, float rbRadius, float lbRadius) {
            float[] radii = new float[8];
            radii[0] = ltRadius;
            radii[1] = ltRadius;
            radii[2] = rtRadius;
            radii[3] = rtRadius;
            radii[4] = rbRadius;
            radii[5] = rbRadius;
            radii[6] = lbRadius;
            radii[7] = lbRadius;
            p_gradientDrawable.setCornerRadii(radii);
            return p_gradientDrawable;
        }
    }


    /**
     * A StateListDrawable uses the first added entry that matches, so the order matters: a pressed
     * view gets the pressed entry even though it is also enabled. Pressed and selected run from
     * default to press colour, while enabled runs the other way. A disabled view that is neither
     * pressed nor selected matches no entry and draws nothing.
     */
    public static StateListDrawable createStateDrawable(Context p_context,int p_press_state_color,int p_default_state_color,int type) {

        StateListDrawable drawable = new StateListDrawable();// 创建StateListDrawable对象
        drawable.addState(new int[] { android.R.attr.state_pressed },
                ShapeHelper.createGradientDrawable(p_default_state_color, p_press_state_color, type, 0));
        drawable.addState(new int[] { android.R.attr.state_selected },
                ShapeHelper.createGradientDrawable(p_default_state_color, p_press_state_color, type, 0));
        drawable.addState(new int[] { android.R.attr.state_enabled },
                ShapeHelper.createGradientDrawable(p_press_state_color, p_default_state_color, type, 0));

        return drawable;
    }

    /**
     * Returns p_target unless it is null or empty; note that the default comes first in the
     * parameter list.
     */
    public static String firstNonEmpty(String p_default, String p_target) {
        if(TextUtils.isEmpty(p_target)) {
            return p_default;
        }
        return p_target;
    }

    public static String getChargeDescription(SdkChargeInfo p_chargeInfo) {
        if(!TextUtils.isEmpty(p_chargeInfo.getDes())) {
            return p_chargeInfo.getDes();
        }else {
            return p_chargeInfo.getProductName();
        }
    }

    /**
     * Both bounds are exclusive, so a current time equal to the start or end returns false. The
     * times are compared as epoch milliseconds against the device clock.
     */
    public static boolean isWithinPeriod(String p_startDate, String p_endDate) {
        Date today = new Date();
        long nowTime = today.getTime();
        long startTime = DateUtils.parseDate(p_startDate).getTime();
        long endTime = DateUtils.parseDate(p_endDate).getTime();
        if(startTime < nowTime && nowTime < endTime) {
            return true;
        }else {
            return false;
        }
    }


    /**
     * The manifest switch is checked first, so BUGLY_CLOSE set to true disables reporting even
     * when the library is bundled. Otherwise the answer depends on whether CrashReport can be
     * loaded.
     */
    public static boolean isBuglyAvailable(Context p_context) {
        if(isBuglyClosed(p_context)) {
            LogUtil.logDebug("sdk不执行bugly");
            return false;
        }else {
            boolean usable = true;
            try {
                Class.forName("com.tencent.bugly.crashreport.CrashReport");
            }catch(ClassNotFoundException e) {
                LogUtil.logDebug("bugly access error...");
                usable = false;
            }
            return usable;
        }
    }

    /**
     * Returns true when meta-data sets BUGLY_CLOSE to true, since Bundle.getBoolean yields false
     * for a missing key. If the package lookup fails, the initial true is kept.
     */
    public static boolean isBuglyClosed(Context p_activity) {
        boolean buglyClose = true;
        PackageManager packageManager = p_activity.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(p_activity.getPackageName(),PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest without any meta-data reads like one without the key: open.
            buglyClose = metaData != null && metaData.getBoolean("BUGLY_CLOSE");
        }catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buglyClose;
    }

    /**
     * Decides only by whether DataManager can be loaded; the context is not used.
     */
    public static boolean isDataSdkAvailable(Context p_context){
        boolean usable = true ;
        try {
            Class.forName("cn.draritro.data.DataManager");
        }catch(ClassNotFoundException e) {
            LogUtil.logDebug("not found 3k data sdk");
            usable = false;
        }

        return usable;
    }

    //向 app_init_update_info 保存升级信息
    public static void saveUpdateInfo(Activity p_context,AppUpdate p_update) {
        // A null update clears the stored info: putString with null removes the key, and the ints
        // are reset to 0. Without last_app_version, loadUpdateInfo returns null.
        SharedPreferences updateSP =  p_context.getSharedPreferences("app_init_update_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = updateSP.edit();
        if(p_update != null) {
            editor.putString("last_app_version" , p_update.last_app_version);
            editor.putString("update_url",p_update.update_url);
            editor.putInt("is_update",p_update.is_update);
            editor.putInt("is_auto_cfg",p_update.is_auto_cfg);
            editor.putInt("update_type",p_update.update_type);
            editor.putInt("task_id",p_update.task_id);
            editor.putString("package_id",p_update.package_id);
        }else {
            editor.putString("last_app_version" , null);
            editor.putString("update_url",null);
            editor.putInt("is_update",0);
            editor.putInt("is_auto_cfg",0);
            editor.putInt("update_type",0);
            editor.putInt("task_id",0);
            editor.putString("package_id",null);
        }
        editor.commit();
    }

    //从 app_init_update_info 获取更新信息
    public static AppUpdate loadUpdateInfo(Activity p_context) {
        SharedPreferences updateSP = p_context.getSharedPreferences("app_init_update_info",Context.MODE_PRIVATE);
        String version = updateSP.getString("last_app_version",null);
        AppUpdate update = null;
        // A missing or empty version means nothing was saved or the info was cleared, so null is
        // returned without reading the other keys.
        if(version == null || version.isEmpty()) {
            return update;
        }else {
            update = new AppUpdate();
            update.last_app_version = version;
            update.update_url = updateSP.getString("update_url",null);
            update.is_update = updateSP.getInt("is_update",0);
            update.is_auto_cfg = updateSP.getInt("is_auto_cfg",0);
            update.update_type = updateSP.getInt("update_type",0);
            update.task_id  = updateSP.getInt("task_id",0);
            update.package_id = updateSP.getString("package_id","0");
            return update;
        }
    }

    //记录更新弹窗的显示时间
    public static void saveUpdateDialogTime(Activity p_activity){
        // The time is formatted with a null pattern and parsed back in shouldShowUpdateDialog with
        // the same null pattern; the two calls must stay matched.
        String timeString = DateUtils.getDateTimeByStr(new Date(),null);
        SharedPreferences updateSP = p_activity.getSharedPreferences("app_update_dialog_show_time",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = updateSP.edit();
        editor.putString("time",timeString);
        editor.commit();
    }

    /**
     * Returns true at most once per calendar day, because answering true saves the current time.
     * For example, if the time was saved at 23:50 and the method is called at 00:05 the next day,
     * the date differs, so it returns true and saves 00:05. The first call ever, with nothing
     * stored, also returns true.
     */
    public static boolean shouldShowUpdateDialog(Activity p_activity){
        boolean shouldShow = false;
        SharedPreferences updateSP = p_activity.getSharedPreferences("app_update_dialog_show_time",Context.MODE_PRIVATE);
        String time = updateSP.getString("time",null);
        if(time == null){
            shouldShow = true;
            saveUpdateDialogTime(p_activity);
        }else {
            Date timeDate = DateUtils.getStrByDataTime(time,null);
            Date todayDate = new Date();
            if(!isSameDay(timeDate, todayDate)){
                shouldShow = true;
                saveUpdateDialogTime(p_activity);
            }else {
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    public static void saveDialogShowTime(Activity p_activity,String dialogName){
        String timeString = DateUtils.getDateTimeByStr(new Date(),null);
        // Each dialogName gets its own preferences file, so dialogs are limited independently of
        // each other and of the update dialog.
        SharedPreferences updateSP = p_activity.getSharedPreferences(("app_dialog_show_time_type_" + dialogName),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = updateSP.edit();
        editor.putString("time",timeString);
        editor.commit();
    }

    /**
     * Follows the same once-per-day rule, keyed by dialogName. A call that returns true counts as
     * that dialog's showing for the day.
     */
    public static boolean shouldShowDialog(Activity p_activity,String dialogName){
        boolean shouldShow = false;
        SharedPreferences updateSP = p_activity.getSharedPreferences(("app_dialog_show_time_type_" + dialogName),Context.MODE_PRIVATE);
        String time = updateSP.getString("time",null);
        if(time == null){
            shouldShow = true;
            saveDialogShowTime(p_activity,dialogName);
        }else {
            Date timeDate = DateUtils.getStrByDataTime(time,null);
            Date todayDate = new Date();
            if(!isSameDay(timeDate, todayDate)){
                shouldShow = true;
                saveDialogShowTime(p_activity,dialogName);
            }else {
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    //比较年、月、日是否相同
    private static boolean isSameDay(Date first, Date second){
        // Compares in the device's default time zone and ignores the time, so 00:01 and 23:59 on
        // one date count as the same day.
        return first.getYear() == second.getYear()
                && first.getMonth() == second.getMonth()
                && first.getDate() == second.getDate();
    }


    public static void saveInitDay(Context p_activity,String init_day){
        SharedPreferences updateSP =  p_activity.getSharedPreferences("commonsdk_init_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = updateSP.edit();
        editor.putString("init_day" , init_day);
        editor.commit();
    }

    public static String getInitDay(Context p_activity){
        SharedPreferences updateSP =  p_activity.getSharedPreferences("commonsdk_init_info",Context.MODE_PRIVATE);
        return updateSP.getString("init_day","");
    }

    public static String getActiveSwitch(Context p_activity){
        SharedPreferences updateSP =  p_activity.getSharedPreferences("commonsdk_active_switch_info",Context.MODE_PRIVATE);
        // An empty string means the switch was never saved; otherwise it holds "1" or "0".
        // GdtAction treats the empty case as the first launch.
        return updateSP.getString("switch","");
    }

    /**
     * The switch is stored as the string "1" or "0" so that getActiveSwitch can tell an unsaved
     * switch (empty) from a saved false.
     */
    public static void saveActiveSwitch(Context p_activity,boolean switch_key){
        SharedPreferences updateSP =  p_activity.getSharedPreferences("commonsdk_active_switch_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = updateSP.edit();
        if(switch_key){
            editor.putString("switch" , "1");
        }else {
            editor.putString("switch" , "0");
        }
        editor.commit();
    }

    /**
     * Scans the installed packages for one exact package name and stops at the first match. On
     * newer Android versions the list holds only packages visible under the app's package
     * visibility rules.
     */
    public static boolean hasTapTapInstalled(Context p_activity){
        boolean hasTapTapInstalled = false;
        List<PackageInfo>  installedPackages = p_activity.getPackageManager().getInstalledPackages(0);
        if(installedPackages != null){
            for(int i=0;i<installedPackages.size();i++){
                if(installedPackages.get(i).packageName.equals("com.taptap")){
                    hasTapTapInstalled = true;
                    break;
                }
            }
        }
        return hasTapTapInstalled;
    }
}
