/*
 * Lays a hint panel over a FrameLayout's content, built only on the first show() call.
 * initLayout() creates a clickable vertical LinearLayout holding an icon and a text, adds it as
 * the last child filling the parent, and leaves it invisible. show() brings that panel to the
 * front and makes it visible, and hide() makes it invisible again. setIcon() and setHint() do
 * nothing until the first show() has built the panel, so they must be called after it. Taps on the
 * panel go to the retry listener, which is read at tap time and so can be set or replaced at any
 * point.
 */
package xdqc.com.like.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a screen's content and can lay a hint over it (an image and a text, e.g. "no data"),
 * which hides the content until hide() is called. A tap on the hint calls the retry listener, if
 * one is set.
 */
public final class StatusLayout extends FrameLayout {

    private LinearLayout mMainLayout;
    private ImageView mIconView;
    private TextView mHintView;
    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Building the panel lazily means a layout that never shows a hint never gets the extra child
     * views.
     */
    public void show() {
        if (mMainLayout == null) {
            initLayout();
        }
        // Skipped when the panel is already visible, so repeated show() calls don't reorder the
        // children each time.
        if (!isShow()) {
            // Kept on top of the content.
            mMainLayout.bringToFront();
            mMainLayout.setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (isShow()) {
            // isShow() accepts only VISIBLE, so the INVISIBLE panel counts as hidden while it
            // stays attached for the next show().
            mMainLayout.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        if (mIconView == null) {
            return;
        }
        mIconView.setImageDrawable(drawable);
        // A null drawable makes the icon GONE, so it takes no space and the text alone is centred
        // in the panel.
        mIconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setHint(CharSequence text) {
        if (mHintView == null) {
            return;
        }
        // A null text is shown as an empty string.
        mHintView.setText(text == null ? "" : text);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    private void initLayout() {
        Context context = getContext();
        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        mMainLayout.setBackgroundColor(Color.WHITE);
        // Catches touches, so the hidden content under it gets none.
        mMainLayout.setClickable(true);
        mMainLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRetry(this);
            }
        });

        mIconView = new ImageView(context);
        mMainLayout.addView(mIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Turns 10 dp into pixels for this display; for example, a density of 3 gives 30 px.
        hintParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mMainLayout.addView(mHintView, hintParams);

        // The panel starts hidden, so show() is what turns it on.
        mMainLayout.setVisibility(INVISIBLE);
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Called when the hint layout is tapped. */
    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
