// Stands for hjq widget's CountDownViewForShopping: hours, minutes and seconds left until a stop time.
package com.hjq.widget.view.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows "HH : MM : SS" left until the stop time and updates it every second; once the stop time
 * has passed it shows zeros.
 */
public class CountDownViewForShopping extends LinearLayout {

    private static final int COLOR = Color.parseColor("#F23030");

    private final TextView mHourView;
    private final TextView mMinuteView;
    private final TextView mSecondView;
    private long mStopTime;
    private final Runnable mTick = this::tick;

    public CountDownViewForShopping(Context context) {
        this(context, null);
    }

    public CountDownViewForShopping(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHourView = addNumberView();
        addColonView();
        mMinuteView = addNumberView();
        addColonView();
        mSecondView = addNumberView();
        show(0);
    }

    /** Margins in pixels around each of the three number views. */
    public void setTextViewMargin(int left, int top, int right, int bottom) {
        for (TextView view : new TextView[]{mHourView, mMinuteView, mSecondView}) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /** The stop time in milliseconds since the epoch. */
    public void setStopTime(long stopTime) {
        mStopTime = stopTime;
        removeCallbacks(mTick);
        tick();
    }

    private void tick() {
        long left = mStopTime - System.currentTimeMillis();
        show(Math.max(0, left));
        if (left > 0) {
            postDelayed(mTick, left % 1000 == 0 ? 1000 : left % 1000);
        }
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        mHourView.setText(String.format(Locale.ROOT, "%02d", seconds / 3600));
        mMinuteView.setText(String.format(Locale.ROOT, "%02d", seconds / 60 % 60));
        mSecondView.setText(String.format(Locale.ROOT, "%02d", seconds % 60));
    }

    private TextView addNumberView() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(4), dp(1), dp(4), dp(1));
        GradientDrawable background = new GradientDrawable();
        background.setColor(COLOR);
        background.setCornerRadius(dp(3));
        view.setBackground(background);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addColonView() {
        TextView view = new TextView(getContext());
        view.setTextColor(COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setText(":");
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
