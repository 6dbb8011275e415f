package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * The update screen (layout kkk_update_dialog): the release's title and notes, the download's
 * progress and size, a tip line, a cancel button and the update button, which installs the package
 * once an install file is set. setState shows it.
 */
public class UpdateDialog extends Dialog {
    private final Activity activity;
    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final TextView sizeView;
    private final TextView tipView;
    private final Button cancelButton;
    private final Button updateButton;
    private View.OnClickListener updateListener;
    private View.OnClickListener cancelListener;
    private File downloadFile;
    private File installFile;
    private String downloadUrl;
    private boolean forced;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(id("kkk_update_dialog", "layout"));
        // A back press or an outside tap doesn't close it; only the buttons do.
        setCancelable(false);
        titleView = findViewById(id("kkk_update_title", "id"));
        contentView = findViewById(id("kkk_update_content", "id"));
        progressBar = findViewById(id("kkk_update_progress", "id"));
        sizeView = findViewById(id("kkk_update_size", "id"));
        tipView = findViewById(id("kkk_update_tip", "id"));
        cancelButton = findViewById(id("kkk_update_cancel", "id"));
        updateButton = findViewById(id("kkk_update_ok", "id"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelListener replaces the default dismiss, so it must close the dialog
                // itself if that is wanted.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an install file is set, the button installs and updateListener no longer
                // runs.
                if (installFile != null) {
                    install();
                } else if (updateListener != null) {
                    updateListener.onClick(v);
                }
            }
        });
    }

    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public void setContent(String title, String htmlContent) {
        titleView.setText(title);
        contentView.setText(htmlContent == null ? "" : Html.fromHtml(htmlContent));
    }

    public void setDownloadFile(File file) {
        downloadFile = file;
    }

    /**
     * The package's address, opened in a browser when the downloaded file is gone at install time.
     */
    public void setDownloadUrl(Context context, String url) {
        downloadUrl = url;
    }

    public void setButtonListeners(View.OnClickListener update, View.OnClickListener cancel) {
        updateListener = update;
        cancelListener = cancel;
    }

    /**
     * 1: forced update, 3: optional update, 2: downloading (or ready, once an install file is set).
     * Shows the dialog.
     */
    public void setState(int state) {
        // Any state other than 1 and 2 counts as optional. State 2 keeps forced as the last state
        // 1 or 3 left it.
        if (state != 2) {
            forced = state == 1;
            updateButton.setText("立即更新");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            // Disabled until an install file is set, so updateListener can't run again in the
            // middle of a download.
            updateButton.setText(installFile != null ? "安装" : "下载中…");
            updateButton.setEnabled(installFile != null);
        }
        // The cancel label follows forced, in state 2 as well.
        cancelButton.setText(forced ? "退出游戏" : "以后再说");
        // The dialog is shown here, so call this on the UI thread.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * May be called from the download thread.
     */
    public void setProgress(final int progress) {
        // Posted to the UI thread. The other setters touch views directly and need to be called
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    public void setDownloadedSize(long size) {
        // Bytes become MB at 1048576 per MB, so 5767168 bytes shows as 5.50MB. Locale.US keeps the
        // decimal separator a dot.
        sizeView.setText(String.format(Locale.US, "已下载 %.2fMB", size / 1048576f));
    }

    /**
     * The package to install; null means the download file, once its download is done.
     */
    public void setInstallFile(File file) {
        // Also ends the download look: a full progress bar, a hidden tip and an enabled install
        // button.
        installFile = file != null ? file : downloadFile;
        progressBar.setProgress(100);
        tipView.setVisibility(View.GONE);
        updateButton.setText("安装");
        updateButton.setEnabled(true);
    }

    public void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If the file is gone by now, the intent opens downloadUrl instead. With neither, the tap
        // does nothing.
        if (installFile.isFile()) {
            intent.setDataAndType(ApkFileProvider.getUri(activity, installFile),
                    "application/vnd.android.package-archive");
            // Lets the installer read the package through ApkFileProvider for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (downloadUrl != null) {
            intent.setData(Uri.parse(downloadUrl));
        } else {
            return;
        }
        activity.startActivity(intent);
    }
}
