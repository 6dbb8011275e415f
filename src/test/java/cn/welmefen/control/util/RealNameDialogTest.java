package cn.welmefen.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with its own activity and a
     * freshly shown dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RealNameDialog dialog;
    private Button confirm;
    /**
     * -1 means no answer yet. awaitAnswer polls on it, so a real result code of -1 would look like
     * no answer.
     */
    private int resultCode = -1;
    private String resultPrompt;

    @Before
    public void setUp() throws Exception {
        GameBackend.start();
        SdkUrlConfig config = new SdkUrlConfig(SdkFlag.KKK, 1);
        config.appInfo = new MetaDataUtil(SdkFlag.KKK);
        CommonBackLoginInfo.getInstance().userId = "u7";
        dialog = new RealNameDialog(activity, config);
        dialog.setResultListener(new RealNameDialog.ResultListener() {
            @Override
            public void onResult(int code, String s) {
                resultCode = code;
                resultPrompt = s;
            }
        });
        dialog.show();
        // Looked up only after show(), once the dialog has built its views.
        confirm = dialog.findViewById(id("kkk_btn_confirm"));
    }

    private int id(String name) {
        // getIdentifier gives 0 for a name it doesn't know, so a renamed id fails here at run
        // time, not at compile time.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private void submit(String name, String idNumber) {
        ((RightEventEditText) dialog.findViewById(id("kkk_reet_id_name"))).getInputEditText().setText(name);
        ((RightEventEditText) dialog.findViewById(id("kkk_reet_id_number"))).getInputEditText().setText(idNumber);
        confirm.performClick();
    }

    private void awaitAnswer(String toast) throws InterruptedException {
        // At most 100 rounds of 100 ms, about 10 s. Each round idles the main looper so that
        // posted toasts and the result listener can run. A timeout ends quietly and leaves the
        // failure to the asserts that follow.
        for (int i = 0; i < 100 && resultCode == -1 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void refusesAMalformedNumberItselfAndClearsAField() {
        assertEquals("根据国家相关规定，游戏用户需进行实名认证",
                ((TextView) dialog.findViewById(id("kkk_tv_tips_top"))).getText().toString());
        // The dialog catches this format error itself: it shows a toast and sends no request, so
        // confirm never goes disabled.
        submit("张三", "01010519491231002X");
        assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isEnabled());
        assertTrue(dialog.isShowing());

        RightEventEditText number = dialog.findViewById(id("kkk_reet_id_number"));
        // Tapping the right-hand image clears the field and hides the image again.
        number.getRightReetImg().performClick();
        assertEquals("", number.getInputEditText().getText().toString());
        assertEquals(View.GONE, number.getRightReetImg().getVisibility());
    }

    @Test
    public void theBackendRefusesAnEmptyNameAndItsAcceptanceClosesTheDialog() throws Exception {
        submit(" ", "11010519491231002X");
        // A blank name passes the dialog's own check and is sent. Confirm stays disabled until the
        // answer comes back.
        assertFalse(confirm.isEnabled());
        awaitAnswer("身份信息有误，请重新填写");
        assertEquals("身份信息有误，请重新填写", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isEnabled());
        assertTrue(dialog.isShowing());

        submit("张三", "11010519491231002X");
        // Only the result code can end this wait, because the latest toast is still the earlier
        // refusal.
        awaitAnswer("");
        assertEquals(1, resultCode);
        assertEquals("", resultPrompt);
        assertFalse(dialog.isShowing());
    }
}
