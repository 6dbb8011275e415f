package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.SdkUtils;
import cn.welmefen.control.network.ImageLoader;

/**
 * The image notice (layout kkk_notice_ad_dialog): a title and a picture that ImageLoader fetches;
 * a tap on the picture closes the notice and opens its link (SdkUtils.openLink). Callers show it.
 */
public class NoticeAdDialog {

    public static Dialog create(final Activity activity, String imageUrl, final String linkUrl, String title,
            final String urlType, final SdkFlag flag) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(id(activity, "kkk_notice_ad_dialog", "layout"));
        ((TextView) dialog.findViewById(id(activity, "kkk_notice_title", "id"))).setText(title);
        ImageView image = dialog.findViewById(id(activity, "kkk_notice_image", "id"));
        // The image comes from ImageLoader; the title, close button and click handling are set up
        // regardless.
        ImageLoader.loadImage(activity, imageUrl, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the notice is already gone when the link opens.
                dialog.dismiss();
                SdkUtils.openLink(activity, flag, linkUrl, urlType);
            }
        });
        // The close button only dismisses. The dialog stays cancelable, so a back press closes it
        // too.
        dialog.findViewById(id(activity, "kkk_notice_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A missing resource name gives 0, and the lookup that uses it then fails.
     */
    private static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
