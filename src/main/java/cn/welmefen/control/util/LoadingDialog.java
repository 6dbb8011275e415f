package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

/**
 * A waiting dialog (layout kkk_loading_dialog): a spinner and a message.
 */
public class LoadingDialog {

    /**
     * Builds the dialog and shows it; the caller cancels it when the wait is over.
     */
    public static Dialog create(Activity activity, String msg) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(activity.getResources().getIdentifier("kkk_loading_dialog", "layout",
                activity.getPackageName()));
        TextView message = dialog.findViewById(activity.getResources().getIdentifier("kkk_loading_msg",
                "id", activity.getPackageName()));
        message.setText(msg);
        // Only a touch outside is blocked. The dialog stays cancelable, so a back press still
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown here, so this must run on the UI thread.
        dialog.show();
        return dialog;
    }
}
