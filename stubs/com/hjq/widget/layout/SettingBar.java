// Stands for hjq widget's SettingBar: a settings row with a left label and a right value text.
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row: android:text is shown as the left label, the right text (set from code) is
 * shown at the end of the row, and android:hint is shown there while it has no text.
 */
public class SettingBar extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));

        mLeftView = new TextView(context);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setSingleLine(true);
        mLeftView.setPadding(dp(15), dp(12), dp(10), dp(12));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightView = new TextView(context);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setHintTextColor(Color.parseColor("#BBBBBB"));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setSingleLine(true);
        mRightView.setPadding(0, dp(12), dp(15), dp(12));
        addView(mRightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
            mLeftView.setText(array.getText(0));
            mRightView.setHint(array.getText(1));
            array.recycle();
        }
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }

    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
