package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.SdkUtils;

/**
 * The SDK's message dialogs (layout kkk_common_dialog): a title, an HTML content and one or two
 * buttons. Callers show them. A button without a listener dismisses the dialog; when url is set, a
 * tap on the content opens it the way urlType says (SdkUtils.openLink).
 */
public class DialogUtil {

    /**
     * Gives one button, on the right; the left one is hidden because its text is null. An empty
     * okText falls back to the default label.
     */
    public static Dialog createDialog(Activity activity, String url, String title, String content,
            View.OnClickListener listener, String urlType, SdkFlag flag, String okText) {
        return build(activity, url, title, content, null, urlType, flag, null, listener, null,
                TextUtils.isEmpty(okText) ? "确定" : okText);
    }

    /**
     * Same as createDialog: the dialog is built, not shown.
     */
    public static Dialog showDialog(Activity activity, String url, String title, String content,
            View.OnClickListener listener, String urlType, SdkFlag flag, String okText) {
        return createDialog(activity, url, title, content, listener, urlType, flag, okText);
    }

    /**
     * Two buttons; contentListener, when set, answers a tap on the content in place of the link,
     * and cancelListener a back press on a cancelable dialog.
     */
    public static Dialog createChoiceDialog(Activity activity, String url, String title, String content,
            View.OnClickListener contentListener, String urlType, SdkFlag flag,
            View.OnClickListener leftListener, View.OnClickListener rightListener,
            DialogInterface.OnCancelListener cancelListener, String leftText, String rightText) {
        Dialog dialog = build(activity, url, title, content, contentListener, urlType, flag, leftListener,
                rightListener, leftText, rightText);
        // A null cancelListener leaves a back press cancelling the dialog with no callback.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * Same as createChoiceDialog; nothing is shown here either.
     */
    public static Dialog showDialog(Activity activity, String url, String title, String content,
            View.OnClickListener contentListener, String urlType, SdkFlag flag,
            View.OnClickListener leftListener, View.OnClickListener rightListener,
            DialogInterface.OnCancelListener cancelListener, String leftText, String rightText) {
        return createChoiceDialog(activity, url, title, content, contentListener, urlType, flag, leftListener,
                rightListener, cancelListener, leftText, rightText);
    }

    private static Dialog build(final Activity activity, final String url, String title, String content,
            View.OnClickListener contentListener, final String urlType, final SdkFlag flag,
            View.OnClickListener leftListener, View.OnClickListener rightListener, String leftText,
            String rightText) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(id(activity, "kkk_common_dialog", "layout"));
        ((TextView) dialog.findViewById(id(activity, "kkk_dialog_title", "id"))).setText(title);
        TextView contentView = dialog.findViewById(id(activity, "kkk_dialog_content", "id"));
        // Html.fromHtml can't take null, so null content shows as empty text.
        contentView.setText(content == null ? "" : Html.fromHtml(content));
        // A caller's contentListener wins over the link. With neither, the content is not made
        // clickable.
        if (contentListener == null && !TextUtils.isEmpty(url)) {
            contentListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkUtils.openLink(activity, flag, url, urlType);
                }
            };
        }
        if (contentListener != null) {
            contentView.setOnClickListener(contentListener);
        }
        setButton(dialog, "kkk_dialog_left", leftText, leftListener);
        setButton(dialog, "kkk_dialog_right", rightText, rightListener);
        return dialog;
    }

    /**
     * A button without text is hidden.
     */
    private static void setButton(final Dialog dialog, String name, String text, View.OnClickListener listener) {
        Button button = dialog.findViewById(id(dialog.getContext(), name, "id"));
        // Only null hides the button; an empty string still shows a blank one.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        // Without a listener, a tap dismisses the dialog. A listener that is given replaces this,
        // so it must dismiss the dialog itself.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static int id(Context context, String name, String type) {
        // Resources are looked up by name in the app's package. A missing name gives 0, and the
        // setContentView or findViewById that uses it then fails.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
