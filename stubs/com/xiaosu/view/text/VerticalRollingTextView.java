// Stands for the VerticalRollingTextView library: one line of text at a time that rolls up to the next item, on the framework TextSwitcher.
package com.xiaosu.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Shows the adapter's first item; once run, the next item rolls in from below every 3 seconds,
 * after the last the first again. The text size and colour come from android:textSize and
 * android:textColor. A tap tells the listener the index of the item shown.
 */
public class VerticalRollingTextView extends TextSwitcher {

    private static final long ROLL_INTERVAL = 3000;
    private static final long ROLL_DURATION = 500;

    private DataSetAdapter<?> mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
                mIndex = (mIndex + 1) % mAdapter.getItemCount();
                setText(mAdapter.getText(mIndex));
            }
            postDelayed(this, ROLL_INTERVAL);
        }
    };

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        final int textSize = a.getDimensionPixelSize(0, 0);
        final ColorStateList textColor = a.getColorStateList(1);
        a.recycle();
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                if (textSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (textColor != null) {
                    textView.setTextColor(textColor);
                }
                return textView;
            }
        });
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && mAdapter != null && mAdapter.getItemCount() > 0) {
                    mOnItemClickListener.onItemClick(VerticalRollingTextView.this, mIndex);
                }
            }
        });
    }

    /**
     * Shows the adapter's first item.
     */
    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        mAdapter = adapter;
        mIndex = 0;
        setCurrentText(adapter.getItemCount() > 0 ? adapter.getText(0) : null);
    }

    /**
     * Starts rolling.
     */
    public void run() {
        removeCallbacks(mRollTask);
        mRunning = true;
        postDelayed(mRollTask, ROLL_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRollTask);
        super.onDetachedFromWindow();
    }

    private static Animation roll(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ROLL_DURATION);
        return animation;
    }

    /**
     * Hears a tap on the item shown.
     */
    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }
}
