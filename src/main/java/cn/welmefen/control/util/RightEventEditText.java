package cn.welmefen.control.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input row: an icon on the left, the text field, and on the right a clear button that shows
 * while the field holds text. The listener hears the field's changes and focus and the clear
 * button's clicks (with the button as the view).
 */
public class RightEventEditText extends LinearLayout {

    public interface InputListener {
        void onTextChanged(View v, CharSequence str, int index, int before, int count);

        void beforeTextChanged(View v, CharSequence str, int index, int before, int count);

        void afterTextChanged(View v, Editable editable);

        void onClearClicked(View v);

        void onFocusChanged(View v, boolean isFocus);
    }

    private final ImageView leftImg;
    private final ImageView rightImg;
    private final EditText inputEditText;
    private InputListener listener;

    public RightEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both icons are 24dp square, which is 72px on a screen of density 3.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        leftImg = new ImageView(context);
        addView(leftImg, new LayoutParams(iconSize, iconSize));
        inputEditText = new EditText(context);
        inputEditText.setSingleLine();
        // Width 0 with weight 1 makes the field take whatever width is left between the two icons.
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightImg = new ImageView(context);
        addView(rightImg, new LayoutParams(iconSize, iconSize));

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    // Arguments pass through in the TextWatcher's order (start, count, after),
                    // whatever names the interface gives them.
                    listener.beforeTextChanged(RightEventEditText.this, s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // v is the whole row, not the inner EditText; only onClearClicked gets the
                    // button instead.
                    listener.onTextChanged(RightEventEditText.this, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button starts visible and follows the text only from the first change
                // on.
                rightImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    listener.afterTextChanged(RightEventEditText.this, s);
                }
            }
        });
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onFocusChanged(RightEventEditText.this, hasFocus);
                }
            }
        });
        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A tap clears nothing by itself; the listener has to empty the field.
                    listener.onClearClicked(v);
                }
            }
        });
    }

    /**
     * The icons have no image of their own; callers set them through these getters.
     */
    public ImageView getLeftReetImg() {
        return leftImg;
    }

    public ImageView getRightReetImg() {
        return rightImg;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Lets the field take an ID card number only: digits and X, 18 characters at most.
     */
    public void configureIdCardInput() {
        // Lower-case x is accepted too, and nothing upper-cases it.
        inputEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        // Replaces any filters set on the field before.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }

    public void setRightEventEditTextListener(InputListener listener) {
        // May be set or cleared at any time, since every callback checks for null.
        this.listener = listener;
    }
}
