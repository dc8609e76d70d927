/*
 * Builds a non-cancelable dialog with an icon and a message, which dismisses itself once the set
 * duration has passed after show.
 */
package xdqc.com.like.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;

import xdqc.com.like.R;

/**
 * A short tip: an icon and a message that close by themselves after a duration.
 */
public final class TipsDialog {

    /**
     * A drawable resource id ready to pass to setIcon.
     */
    public static final int ICON_FINISH = R.drawable.tips_finish_ic;

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;
        private final ImageView mIconView;
        private int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            // Back presses and outside taps do not close it, so the timed dismiss scheduled in
            // show is how it closes.
            setCancelable(false);
            mMessageView = findViewById(R.id.tv_tips_message);
            mIconView = findViewById(R.id.iv_tips_icon);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /** How long the tip stays, in milliseconds. */
        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // The delay is read here, so setDuration must be called before show. With the default,
            // the tip closes 2000 ms (two seconds) after it appears.
            postDelayed(this::dismiss, mDuration);
            return dialog;
        }
    }
}
