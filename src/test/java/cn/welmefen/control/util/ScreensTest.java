package cn.welmefen.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.LoginDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private String text(View root, String name) {
        return ((TextView) root.findViewById(id(name))).getText().toString();
    }

    /** The views WebActivity looks up in the page of each flavour. */
    @Test
    public void webPagesHoldTheViewsWebActivityFinds() {
        // Layouts and ids are found by flavour prefix, except the shared "webview" id. A new
        // flavour needs the same four names.
        for (String flavour : new String[]{"kkk", "fish"}) {
            View page = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier(
                    flavour + "_common_webview_page", "layout", activity.getPackageName()), null);
            assertTrue(page.findViewById(id(flavour + "_webview_back")) instanceof Button);
            assertTrue(page.findViewById(id(flavour + "_webview_title")) instanceof TextView);
            assertTrue(page.findViewById(id(flavour + "_close")) instanceof ImageView);
            assertTrue(page.findViewById(id("webview")) instanceof WebView);
        }
    }

    /** YsdkChannel's login screen finds its art in both flavours. */
    @Test
    public void loginDialogFindsItsArt() {
        for (SdkFlag flag : new SdkFlag[]{SdkFlag.KKK, SdkFlag.FISH}) {
            LoginDialog dialog = new LoginDialog(activity, flag);
            dialog.show();
            // The button is found by the literal id 4, so this lookup breaks if the dialog stops
            // setting that id in code.
            View qqButton = dialog.findViewById(4);
            assertTrue(qqButton.getBackground() instanceof StateListDrawable);
            assertTrue(((View) qqButton.getParent().getParent()).getBackground() instanceof BitmapDrawable);
            dialog.dismiss();
        }
    }

    /** As CommonSdkManager and LoginFlow call it: one button, then the exit / real-name choice. */
    @Test
    public void messageDialogsShowTheirTextAndAnswerTheirButtons() {
        final int[] clicks = new int[1];
        View.OnClickListener count = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        };
        // This call shows only the right button, labelled 确定 by default, and that button runs
        // count.
        Dialog message = DialogUtil.createDialog(activity, "", "提示", "未成年人今日游戏时间已用完", count,
                null, SdkFlag.KKK, null);
        message.show();
        View root = message.getWindow().getDecorView();
        assertEquals("提示", text(root, "kkk_dialog_title"));
        assertEquals("未成年人今日游戏时间已用完", text(root, "kkk_dialog_content"));
        assertEquals(View.GONE, root.findViewById(id("kkk_dialog_left")).getVisibility());
        assertEquals("确定", text(root, "kkk_dialog_right"));
        root.findViewById(id("kkk_dialog_right")).performClick();
        assertEquals(1, clicks[0]);

        // The dialog keeps the kkk_ ids under FISH too, so the lookups below use them for both
        // flags.
        Dialog choice = DialogUtil.showDialog(activity, "", "提示", "请完成实名认证", null, null, SdkFlag.FISH,
                null, count, null, "退出游戏", "实名验证");
        choice.show();
        root = choice.getWindow().getDecorView();
        assertEquals("退出游戏", text(root, "kkk_dialog_left"));
        assertEquals("实名验证", text(root, "kkk_dialog_right"));
        root.findViewById(id("kkk_dialog_right")).performClick();
        assertEquals(2, clicks[0]);
        // Nothing in this test counts the left click, and it still closes the dialog.
        root.findViewById(id("kkk_dialog_left")).performClick();
        assertFalse(choice.isShowing());
    }

    /** The init notice with a link to open inside the game, and the image notice with an outside link. */
    @Test
    public void noticesOpenTheirLinks() {
        Dialog notice = DialogUtil.createDialog(activity, "http://sdk-demo.example:8002/notice", "公告",
                "<font>新服开启</font>", null, "0", SdkFlag.KKK, null);
        notice.show();
        notice.getWindow().getDecorView().findViewById(id("kkk_dialog_content")).performClick();
        // getNextStartedActivity takes the intent off the queue, so the check on the ad below sees
        // only the ad's intent.
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.welmefen.control.WebActivity", page.getComponent().getClassName());
        assertEquals("http://sdk-demo.example:8002/notice", page.getStringExtra("gm_url"));

        Dialog ad = NoticeAdDialog.create(activity, "http://sdk-demo.example:8002/notice.png",
                "http://sdk-demo.example:8002/event", "活动公告", "1", SdkFlag.KKK);
        ad.show();
        View root = ad.getWindow().getDecorView();
        assertEquals("活动公告", text(root, "kkk_notice_title"));
        // Tapping the image closes the ad and opens the link outside the game with ACTION_VIEW.
        root.findViewById(id("kkk_notice_image")).performClick();
        assertFalse(ad.isShowing());
        Intent link = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://sdk-demo.example:8002/event", link.getDataString());
    }

    @Test
    public void loadingDialogShowsItself() {
        // create() shows the dialog itself, so the test makes no show() call.
        Dialog dialog = LoadingDialog.create(activity, "正在玩命加载充值信息，请稍等...");
        assertTrue(dialog.isShowing());
        assertEquals("正在玩命加载充值信息，请稍等...", text(dialog.getWindow().getDecorView(), "kkk_loading_msg"));
    }

    /** The way CommonSdkManager drives it: offer, download, install. */
    @Test
    public void updateDialogOffersDownloadsAndInstalls() throws Exception {
        final boolean[] updateClicked = new boolean[1];
        File apk = new File(activity.getCacheDir(), "game_.apk");
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setContent("新版本", "<font>修复问题</font><br/>");
        dialog.setDownloadFile(apk);
        dialog.setDownloadUrl(activity, "http://sdk-demo.example:8002/files/game.apk");
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateClicked[0] = true;
                // In state 2 the update button is disabled, as the check after the click shows.
                dialog.setState(2);
            }
        }, null);
        // setState(1) also shows the dialog, as the isShowing check below proves.
        dialog.setState(1);
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertEquals("新版本", text(root, "kkk_update_title"));
        // The content is read as HTML: tags are dropped and <br/> becomes a newline.
        assertEquals("修复问题\n", text(root, "kkk_update_content"));
        assertEquals("退出游戏", text(root, "kkk_update_cancel"));

        Button update = root.findViewById(id("kkk_update_ok"));
        update.performClick();
        assertTrue(updateClicked[0]);
        assertFalse(update.isEnabled());
        // setProgress is called off the main thread, as a download would call it. Idling the
        // looper after join lets anything it posted to the main thread run before the check.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                dialog.setProgress(40);
            }
        });
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        // 3 * 1048576 / 2 = 1572864 bytes. With 1MB = 1048576 bytes and two decimals, that shows
        // as 1.50MB.
        dialog.setDownloadedSize(3 * 1048576L / 2);
        assertEquals(40, ((ProgressBar) root.findViewById(id("kkk_update_progress"))).getProgress());
        assertEquals("已下载 1.50MB", text(root, "kkk_update_size"));

        // Only the file's presence matters to this test. It stays empty.
        new FileOutputStream(apk).close();
        // With null, the install step still targets the download file set above, as the uri check
        // at the end shows.
        dialog.setInstallFile(null);
        assertEquals("安装", update.getText().toString());
        update.performClick();
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Installation goes through ApkFileProvider's content uri rather than a plain file uri.
        assertEquals(ApkFileProvider.getUri(activity, apk), install.getData());
    }
}
