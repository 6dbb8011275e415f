/*
 * Builds, in code, a dialog that first offers two login buttons and can switch to a countdown mode
 * that logs in by itself. showAuthorizedCountdown starts a background thread that posts one tick
 * per second to handler. The handler updates the tip text on the dialog's thread and, at the end,
 * hides the dialog and calls DialogCallback.onDirectLogin. Both threads share the flags
 * autoLoginDone and switchAccountChosen: setting either one stops the countdown at its next check,
 * and show() clears both.
 */
package cn.welmefen.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.welmefen.common.entry.SdkFlag;

public class LoginDialog extends Dialog {

    private Button qqLoginButton;
    private Button wxLoginButton;
    private TextView tipText;
    private TextView switchAccountText;
    private TextView directLoginText;
    /**
     * Set once a login has started, whether by a direct-login tap, the end of the countdown or
     * confirmAutoLogin. The countdown thread reads it to stop early.
     */
    private boolean autoLoginDone = false;
    /**
     * Set by the switch-account tap or by cancelAutoLogin. It stops the countdown without any
     * login.
     */
    private boolean switchAccountChosen = false;
    /**
     * Must be set through setCallback before the countdown texts can be tapped, because their
     * listeners call it directly.
     */
    DialogCallback callback;

    public LoginDialog(final Context context, SdkFlag flag) {
        super(context);
        buildLayout(flag);
    }

    private void buildLayout(SdkFlag flag) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // The transparent window background lets only rootContainer's drawable show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding;
        int buttonHeight;
        int buttonWidth;
        int buttonSpacing;
        // Sizes are given in dp, converted to pixels and truncated by the cast. At density 2.0,
        // 50dp becomes 100px.
        if (Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation) {
            // Android requires requestWindowFeature before content is set, so both branches call
            // it ahead of setContentView at the end.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
            buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getContext().getResources().getDisplayMetrics());
            buttonSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());

        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
            buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, getContext().getResources().getDisplayMetrics());
            buttonSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        }
        // These ids stay 0 for a flag that no case matches. getIdentifier also returns 0 when no
        // drawable of that name exists in the app package, and passing 0 to setBackgroundResource
        // leaves the view with no background.
        int loginDialogBgId = 0;
        int qqButtonSelector = 0;
        int wxButtonSelector = 0;
        switch (flag) {
            case KKK:
                loginDialogBgId = getContext().getResources().getIdentifier("kkk_qq_login_bg", "drawable", getContext().getPackageName());
                qqButtonSelector = getContext().getResources().getIdentifier("kkk_qqlogin_btn_selector", "drawable", getContext().getPackageName());
                wxButtonSelector = getContext().getResources().getIdentifier("kkk_wxlogin_btn_selector", "drawable", getContext().getPackageName());
                break;
            case FISH:
                loginDialogBgId = getContext().getResources().getIdentifier("fish_qq_login_bg", "drawable", getContext().getPackageName());
                qqButtonSelector = getContext().getResources().getIdentifier("fish_qqlogin_btn_selector", "drawable", getContext().getPackageName());
                wxButtonSelector = getContext().getResources().getIdentifier("fish_wxlogin_btn_selector", "drawable", getContext().getPackageName());
                break;
            case JCPLAY:
                loginDialogBgId = getContext().getResources().getIdentifier("fish_qq_login_bg", "drawable", getContext().getPackageName());
                qqButtonSelector = getContext().getResources().getIdentifier("fish_qqlogin_btn_selector", "drawable", getContext().getPackageName());
                wxButtonSelector = getContext().getResources().getIdentifier("fish_wxlogin_btn_selector", "drawable", getContext().getPackageName());
                break;
        }
        LinearLayout rootContainer = new LinearLayout(getContext());
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootContainer.setBackgroundResource(loginDialogBgId);
        rootContainer.setLayoutParams(rootContainerLayoutParams);
        RelativeLayout buttonContainer = new RelativeLayout(getContext());
        // Sized to the full screen in pixels, read once here, so the children's centering and
        // bottom alignment are relative to the whole display.
        buttonContainer.setLayoutParams(new RelativeLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels));
        LayoutParams buttonContainerLayoutParams = new LayoutParams(buttonWidth, buttonHeight);
        buttonContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        qqLoginButton = new Button(getContext());
        // The view ids are 4 for the QQ button, 7 for the direct-login text, 5 for the switch text
        // and 6 for the tip. The BELOW and ABOVE rules refer to 7, so that id must stay unique
        // among these siblings.
        qqLoginButton.setId(4);
        qqLoginButton.setLayoutParams(buttonContainerLayoutParams);
        qqLoginButton.setBackgroundResource(qqButtonSelector);
        buttonContainer.addView(qqLoginButton);

        LayoutParams wxLoginButtonLayoutParams = new LayoutParams(buttonWidth, buttonHeight);
        wxLoginButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation) {
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
            // For example, heightPixels 1920 at density 3 gives 960 + 240 = 1200px. That puts the
            // wx button below the centered QQ button, which spans 870 to 1050px.
            wxLoginButtonLayoutParams.topMargin = getContext().getResources().getDisplayMetrics().heightPixels / 2 + marginTop;
        } else {
            int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            // In landscape the wx button is pinned 60dp above the bottom instead.
            wxLoginButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            wxLoginButtonLayoutParams.bottomMargin = marginBottom;
        }

        wxLoginButton = new Button(getContext());
        wxLoginButton.setLayoutParams(wxLoginButtonLayoutParams);
        wxLoginButton.setBackgroundResource(wxButtonSelector);
        buttonContainer.addView(wxLoginButton);

        LayoutParams directLoginTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        directLoginTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These margins, like those set by the other setMargins calls below, are raw pixels, not
        // dp.
        directLoginTextLayoutParams.setMargins(0, 40, 0, 40);
        directLoginText = new TextView(getContext());
        directLoginText.setId(7);
        directLoginText.setText("直接登录");
        directLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        directLoginText.getPaint().setFakeBoldText(true);
        directLoginText.setLayoutParams(directLoginTextLayoutParams);
        directLoginText.setTextColor(Color.parseColor("#FD9027"));
        directLoginText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        directLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // Setting the flag makes the countdown thread stop at its next check rather than
                // post its own login.
                autoLoginDone = true;
                callback.onDirectLogin();
            }
        });
        buttonContainer.addView(directLoginText);

        LayoutParams switchTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        switchTextViewParams.addRule(RelativeLayout.BELOW, 7);
        switchTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        switchTextViewParams.setMargins(0, 20, 0, 0);

        switchAccountText = new TextView(getContext());
        switchAccountText.setId(5);
        switchAccountText.setText("切换账号");
        switchAccountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchAccountText.getPaint().setFakeBoldText(true);
        switchAccountText.setLayoutParams(switchTextViewParams);

        switchAccountText.setTextColor(Color.parseColor("#FD9027"));
        switchAccountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        switchAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays shown. Only the countdown is stopped, and the callback decides
                // what happens next.
                switchAccountChosen = true;
                callback.onSwitchAccount();

            }
        });
        buttonContainer.addView(switchAccountText);

        LayoutParams tipTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placed above the direct-login text. Its text comes from showAuthorizedCountdown and from
        // each countdown tick.
        tipTextViewParams.addRule(RelativeLayout.ABOVE, 7);
        tipTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipTextViewParams.setMargins(0, 0, 0, 20);

        tipText = new TextView(getContext());
        tipText.setId(6);
        tipText.setLayoutParams(tipTextViewParams);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        buttonContainer.addView(tipText);

        rootContainer.addView(buttonContainer);
        setContentView(rootContainer);
    }

    public void setQqLoginListener(View.OnClickListener listener) {
        // A null listener is ignored, which keeps any listener already set.
        if (listener != null) {
            qqLoginButton.setOnClickListener(listener);
        }
    }

    public void setWxLoginListener(View.OnClickListener listener) {
        if (listener != null) {
            wxLoginButton.setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        super.show();
        // The flags are cleared on every show, so a choice left from an earlier countdown cannot
        // stop a new one. The dialog then opens in button mode.
        autoLoginDone = false;
        switchAccountChosen = false;
        showLoginButtons();
    }

    public void showLoginButtons() {
        if (tipText != null) {
            tipText.setVisibility(View.GONE);
        }
        if (switchAccountText != null) {
            switchAccountText.setVisibility(View.GONE);
        }
        if (directLoginText != null) {
            directLoginText.setVisibility(View.GONE);
        }

        qqLoginButton.setVisibility(View.VISIBLE);
        wxLoginButton.setVisibility(View.VISIBLE);
    }

    public void showAuthorizedCountdown(String userName) {
        // show() runs first because it clears the flags and resets visibility to button mode; the
        // changes below then override that.
        show();
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(userName + "已授权，将自动登录游戏");
        }
        if (switchAccountText != null) {
            switchAccountText.setVisibility(View.VISIBLE);
        }
        if (directLoginText != null) {
            directLoginText.setVisibility(View.VISIBLE);
        }

        qqLoginButton.setVisibility(View.GONE);
        wxLoginButton.setVisibility(View.GONE);

        // counts down once a second, then logs in unless the user already chose an action
        new Thread(new Runnable() {
            @Override
            public void run() {
                // i runs 3, 2, 1, 0, giving four ticks, each after a one-second sleep, so the
                // final login message comes about four seconds after the start. The flags are
                // checked after each sleep and before that tick is posted.
                for (int i = 3; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        Message msg = new Message();
                        // what 1 marks a tick, and obj holds the seconds left to show in the tip.
                        msg.what = 1;
                        msg.obj = i;
                        if (autoLoginDone) {
                            LogUtil.logDebug("dialog -> 提前自动登录");
                            break;
                        }
                        if (switchAccountChosen) {
                            LogUtil.logDebug("dialog -> 取消自动登录");
                            break;
                        }
                        handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Checked again after the loop, so a choice made during the last sleep, or a break
                // above, prevents a second login.
                if (switchAccountChosen || autoLoginDone) {
                    return;
                }
                // Marks the login as done before asking the handler to hide the dialog and call
                // onDirectLogin on its thread.
                autoLoginDone = true;
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the dialog. Every
     * view change from the countdown thread goes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int time = (int) msg.obj;
                tipText.setText(time + "秒后自动登录");
            } else if (msg.what == 0) {
                // what 0 ends the dialog: it is hidden and, if a callback is set, onDirectLogin
                // fires.
                autoLoginDone = true;
                hide();
                if (callback != null) {
                    callback.onDirectLogin();
                }
            }
        }
    };

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void confirmAutoLogin() {
        // Takes the same path as the end of the countdown, but at once. The flag also makes a
        // running countdown quit at its next check.
        autoLoginDone = true;
        handler.sendEmptyMessage(0);
    }

    public void cancelAutoLogin() {
        // Only stops the countdown; the dialog stays up and no callback fires.
        switchAccountChosen = true;
    }

    /**
     * onDirectLogin reports that login should go ahead, whether from a tap, the countdown or
     * confirmAutoLogin. onSwitchAccount reports the switch-account tap.
     */
    public interface DialogCallback {
        void onDirectLogin();

        void onSwitchAccount();
    }

}
