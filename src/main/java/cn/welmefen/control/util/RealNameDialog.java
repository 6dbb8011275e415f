/*
 * Collects an ID number and a real name, checks the number's format locally, and submits both with
 * the current userId to the real-name endpoint. The request runs on a ThreadManager worker after a
 * 1.5 second pause. The worker replies through this dialog's Handler with message 500 for server
 * data or 501 for an error message. On 500 the dialog closes and passes is_allow_login and prompt
 * to the ResultListener. Pressing X, or cancelling after showCloseButton, sets is_skip_real_name
 * to "1" and reports code 1. setResultListener is needed before show, because the response and
 * cancel paths call the listener directly.
 */
package cn.welmefen.control.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.ApiClient;
import cn.draritro.tools.thread.ThreadManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameDialog extends Dialog {
    private Context context;

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private ResultListener resultListener;

    /**
     * Looks up an identifier by name in the host package's resources. getIdentifier returns 0 when
     * no such resource exists.
     */
    public int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private SdkUrlConfig config;

    /**
     * init runs inside the constructor, so all views exist as soon as the dialog is built.
     * showCloseButton and hideCloseButton can therefore be called before show.
     */
    public RealNameDialog(@NonNull Context context, SdkUrlConfig config) {
        super(context);
        this.config = config;
        init(context);
    }

    private RightEventEditText idNumberInput;// 身份证号码
    private RightEventEditText nameInput;// 真实姓名
    private Button confirmButton;// 确认
    private ImageView closeButton;// X
    private TextView tipsTop, tipsBottom;
    /**
     * Sent as "pos" with each submission. Nothing in this class changes it, so it stays 0.
     */
    private int position = 0;

    private void init(Context context) {
        this.context = context;
        // 让dialog的背景为透明
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);

        // The layout and every view ID are resolved by name at runtime, so they must exist in the
        // host app's resources. A missing name gives 0, and the lookup that follows finds no view.
        this.setContentView(context.getResources().getIdentifier("kkk_fuse_real_name", "layout",
                context.getPackageName()));

        tipsTop = findViewById(getResourceId(this.context, "kkk_tv_tips_top", "id"));
        tipsBottom = findViewById(getResourceId(this.context, "kkk_tv_tips_bottom", "id"));
        idNumberInput = findViewById(getResourceId(this.context, "kkk_reet_id_number", "id"));
        nameInput = findViewById(getResourceId(this.context, "kkk_reet_id_name", "id"));
        confirmButton = findViewById(getResourceId(this.context, "kkk_btn_confirm", "id"));
        closeButton = findViewById(getResourceId(this.context, "kkk_iv_header_close", "id"));
        idNumberInput.getLeftReetImg()
                .setImageResource(getResourceId(this.context, "kkk_fuse_real_number_img", "drawable"));
        idNumberInput.getRightReetImg().setImageResource(
                getResourceId(this.context, "kkk_fuse_clear_img", "drawable"));
        // Clear icons start hidden. onClearClicked empties the field whose icon was pressed.
        idNumberInput.getRightReetImg().setVisibility(View.GONE);
        idNumberInput.getInputEditText().setHint("请输入您的身份证号码");
        idNumberInput.configureIdCardInput();
        idNumberInput.setRightEventEditTextListener(inputListener);

        nameInput.getLeftReetImg()
                .setImageResource(getResourceId(this.context, "kkk_fuse_real_name_img", "drawable"));
        nameInput.getRightReetImg().setImageResource(
                getResourceId(this.context, "kkk_fuse_clear_img", "drawable"));
        nameInput.getRightReetImg().setVisibility(View.GONE);
        nameInput.getInputEditText().setHint("请输入您的真实姓名");
        nameInput.setRightEventEditTextListener(inputListener);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing counts as skipping verification: the flag becomes "1" and the listener
                // gets code 1, which LoginFlow treats as a successful login.
                CommonBackLoginInfo.getInstance().is_skip_real_name = "1";
                dismiss();

                if (resultListener != null) {
                    resultListener.onResult(1, null);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    // 客户端简单验证身份证号码后提交实名信息
    private void submit() {
        // Only the ID number is validated, so an empty name is still submitted.
        if (validateIdCard(idNumberInput.getInputEditText().getText().toString())) {
            // The button stays disabled until the Handler resets it, which blocks a second
            // submission while one is pending.
            confirmButton.setText("正在实名登记..");
            confirmButton.setEnabled(false);
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Delays the request by 1500 ms. An interrupt only prints the trace, and
                        // the request still goes out.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The fields are read on the worker after the pause, so any edits made during
                    // the pause are what gets sent.
                    String idNumber = idNumberInput.getInputEditText().getText().toString();
                    String realName = nameInput.getInputEditText().getText().toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", CommonBackLoginInfo.getInstance().userId);
                    params.put("id_card", idNumber);
                    params.put("real_name", realName);
                    params.put("pos", String.valueOf(position));
                    ResultInfo resultInfo = ApiClient.getInstance(context).realNameAuth(config,
                            params);
                    Message msg = new Message();
                    // Success needs code 0 and non-empty data. Any other reply sends the server
                    // message back to be shown as a toast.
                    if (resultInfo.code == 0 && !TextUtils.isEmpty(resultInfo.data)) {
                        msg.what = 500;
                        msg.obj = resultInfo.data;
                    } else {
                        msg.what = 501;
                        msg.obj = resultInfo.msg;
                    }
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog. Messages
     * from the worker are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 500:
                try {
                    // The response must contain age, is_allow_login and prompt. If one is missing,
                    // the exception is printed, the dialog stays open and the button is still
                    // reset.
                    JSONObject root = new JSONObject((String) msg.obj);
                    int age = root.getInt("age");
                    int is_allow_login = root.getInt("is_allow_login");
                    String prompt = root.getString("prompt");
                    dismiss();
                    // is_allow_login passes through unchanged as the result code, and LoginFlow
                    // treats only 1 as allowed.
                    resultListener.onResult(is_allow_login, prompt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 501:
                ToastUtils.showToast(context, (String) msg.obj);
                break;
            }
            // Runs after both message types, so the confirm button gets its normal text back and
            // becomes usable again.
            confirmButton.setText("确认");
            confirmButton.setEnabled(true);
        }
    };

    private RightEventEditText.InputListener inputListener = new RightEventEditText.InputListener() {

        @Override
        public void onTextChanged(View v, CharSequence str, int index, int before, int count) {

        }

        @Override
        public void beforeTextChanged(View v, CharSequence str, int index, int before, int count) {

        }

        @Override
        public void afterTextChanged(View v, Editable editable) {

        }

        // v is compared by identity with each field's clear icon, so only the field whose icon was
        // pressed is emptied.
        @Override
        public void onClearClicked(View v) {
            if (v == nameInput.getRightReetImg()) {
                nameInput.getInputEditText().setText("");
            }
            if (v == idNumberInput.getRightReetImg()) {
                idNumberInput.getInputEditText().setText("");
            }
        }

        @Override
        public void onFocusChanged(View v, boolean isFocus) {

        }
    };

    /**
     * Checks run in order: non-empty, then length 15 or 18, then the format. Each failure shows
     * its own toast and returns false. For example, a 17-character string stops at the length
     * check and never reaches the format check.
     */
    private boolean validateIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(context, "身份证号不能为空");
            return false;
        } else {
            if (idCard.length() != 18 && idCard.length() != 15) {
                ToastUtils.showToast(context, "身份证号长度不正确");
                return false;
            }

            if (matchesIdCardFormat(idCard)) {
                return true;
            } else {
                ToastUtils.showToast(context, "身份证格式错误");
                return false;
            }
        }
    }

    /**
     * Besides showing X, this makes cancelling, such as with the back key, behave like closing:
     * the skip flag becomes "1" and code 1 is reported. hideCloseButton only hides the icon and
     * leaves any cancel listener in place.
     */
    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonBackLoginInfo.getInstance().is_skip_real_name = "1";
                resultListener.onResult(1, null);
            }
        });
    }

    public void hideCloseButton() {
        closeButton.setVisibility(View.GONE);
    }

    /**
     * The 18-character form needs a first digit of 1 to 9 and five more digits. Next come a year
     * starting 18, 19, 2x or 3x with two more digits, a month 01 to 12, a day, three digits, and a
     * final digit or X/x. The 15-character form has the same six leading digits, a two-digit year,
     * month, day and three digits.
     */
    private boolean matchesIdCardFormat(String idCard) {
        String regex = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))" +
                "(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        return idCard.matches(regex);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
