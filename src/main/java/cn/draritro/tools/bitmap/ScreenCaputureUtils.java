package cn.draritro.tools.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screenshots of an activity's window (GL and SurfaceView content comes out black).
 */
public class ScreenCaputureUtils {

    /**
     * The decor view drawn into a bitmap of its size, or null when that fails.
     */
    public static Bitmap doCaputure(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            // Before the first layout the view is 0×0, so createBitmap throws and the method
            // returns null. ARGB_8888 takes 4 bytes per pixel, e.g. about 8 MB for 1080×1920.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
