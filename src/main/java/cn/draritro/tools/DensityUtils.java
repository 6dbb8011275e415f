package cn.draritro.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class DensityUtils {

    /**
     * Despite the name: {width, height}.
     */
    public static int[] getHeigthAndWeigth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The values follow the current orientation, so width and height swap on rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getDisplayWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeigth(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "width*height", e.g. "1080*1920".
     */
    public static String getResolution(Context context) {
        int[] size = getHeigthAndWeigth(context);
        return size[0] + "*" + size[1];
    }
}
