// Stands for hjq widget's SubmitButton: a submit button that can show a progress state on click and an error state.
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatButton;

/**
 * While the button state is enabled, a click puts the button into its progress state (an ellipsis
 * in place of its text, not clickable) until {@link #showError(long)}. With the state switched off
 * it is a plain button. {@link #showError(long)} shakes the button and tints it red for the given
 * time.
 */
public class SubmitButton extends AppCompatButton {

    private static final int ERROR_COLOR = Color.parseColor("#E53935");

    private boolean mButtonStateEnable = true;
    private CharSequence mIdleText;
    private boolean mShowingError;
    private ColorStateList mRecordTint;
    private final Runnable mEndError = this::endError;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a click shows the progress state. */
    public void setmButtonStateEnable(boolean enable) {
        mButtonStateEnable = enable;
    }

    @Override
    public boolean performClick() {
        if (mButtonStateEnable && mIdleText == null && isEnabled()) {
            mIdleText = getText();
            setText("…");
            setEnabled(false);
        }
        return super.performClick();
    }

    /** Shows the error state for {@code duration} milliseconds. */
    public void showError(long duration) {
        if (mIdleText != null) {
            setText(mIdleText);
            mIdleText = null;
            setEnabled(true);
        }
        TranslateAnimation shake = new TranslateAnimation(0, getWidth() / 20f, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(400);
        startAnimation(shake);

        removeCallbacks(mEndError);
        if (!mShowingError) {
            mRecordTint = getSupportBackgroundTintList();
            mShowingError = true;
        }
        setSupportBackgroundTintList(ColorStateList.valueOf(ERROR_COLOR));
        postDelayed(mEndError, duration);
    }

    private void endError() {
        mShowingError = false;
        setSupportBackgroundTintList(mRecordTint);
    }
}
