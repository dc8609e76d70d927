package xdqc.com.like.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An amount field: digits and one decimal point, at most setMaxDecimal() digits after it (no
 * limit while negative), and a lower bound that isValidResult() checks. Text changes are passed
 * on to the OnTextChangedListener after the input is trimmed to that rule.
 */
public final class MyDecimalEditText extends AppCompatEditText {

    private int mMaxDecimal = -1;
    private double mMinResult = 0;
    private OnTextChangedListener mListener;

    public MyDecimalEditText(Context context) {
        this(context, null);
    }

    public MyDecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyDecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                // ".5" is read as "0.5".
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int point = fixed.indexOf('.');
                if (mMaxDecimal >= 0 && point >= 0 && fixed.length() - point - 1 > mMaxDecimal) {
                    fixed = fixed.substring(0, mMaxDecimal == 0 ? point : point + 1 + mMaxDecimal);
                }
                if (!fixed.equals(text)) {
                    // Runs this watcher again with the fixed text.
                    s.replace(0, s.length(), fixed);
                    return;
                }
                if (mListener != null) {
                    mListener.onTextChanged(s, 0, 0, s.length());
                }
            }
        });
    }

    public void setMaxDecimal(int maxDecimal) {
        mMaxDecimal = maxDecimal;
    }

    public void setMinResult(double minResult) {
        mMinResult = minResult;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mListener = listener;
    }

    /** Whether the text is a number of at least the minimum (and above zero). */
    public boolean isValidResult() {
        Editable text = getText();
        if (text == null || text.length() == 0) {
            return false;
        }
        double value;
        try {
            value = Double.parseDouble(text.toString());
        } catch (NumberFormatException e) {
            return false;
        }
        return value > 0 && value >= mMinResult;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
