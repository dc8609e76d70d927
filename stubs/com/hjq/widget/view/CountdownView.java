// Stands for hjq widget's CountdownView: a text view that counts seconds down after start(), disabled meanwhile.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * After {@link #start()} the view shows the remaining seconds followed by the time unit, one
 * second at a time, and cannot be clicked. At zero, or on {@link #stop()}, its own text comes back
 * and it can be clicked again; reaching zero also tells the {@link OnCountDownListener}.
 */
public class CountdownView extends AppCompatTextView {

    private int mTotalSecond = 60;
    private String mTimeUnit = "S";
    private int mCurrentSecond;
    private CharSequence mRecordText;
    private OnCountDownListener mListener;
    private final Runnable mTick = this::tick;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Seconds to count down from. */
    public void setTotalTime(int totalSecond) {
        mTotalSecond = totalSecond;
    }

    /** Text shown after the number of seconds left. */
    public void setTIME_UNIT(String timeUnit) {
        mTimeUnit = timeUnit;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        removeCallbacks(mTick);
        if (mRecordText == null) {
            mRecordText = getText();
        }
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        tick();
    }

    public void stop() {
        removeCallbacks(mTick);
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        setEnabled(true);
    }

    private void tick() {
        if (mCurrentSecond <= 0) {
            stop();
            if (mListener != null) {
                mListener.onCountDownFinish();
            }
            return;
        }
        setText(mCurrentSecond + mTimeUnit);
        mCurrentSecond--;
        postDelayed(mTick, 1000);
    }

    public interface OnCountDownListener {
        void onCountDownFinish();
    }
}
