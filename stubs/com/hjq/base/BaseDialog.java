// Stands for AndroidProject's com.hjq.base.BaseDialog: a dialog built by a Builder from a content view, with
// a window animation, gravity, texts and click listeners set by view id, and cancel/dismiss listeners.
package com.hjq.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder.create() needs a content view and returns the same dialog on every later call. With no
 * gravity set, ANIM_BOTTOM gives Gravity.BOTTOM and anything else gives CENTER. A top or bottom
 * dialog always spans the full width; otherwise width and height come from the content view's
 * layout params. Cancelable also sets cancel on touch outside. Click listeners added before
 * create() are bound there, and later ones at once. setText writes into the content view right
 * away, and the cancel and dismiss listeners run in the order they were added.
 */
public class BaseDialog extends AppCompatDialog {

    /** The window's own animation. */
    public static final int ANIM_DEFAULT = -1;
    /** Slides in from and out to the bottom edge. */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.NO_GRAVITY;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;

        private final SparseArray<OnClickListener<View>> mClickArray = new SparseArray<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            return (B) this;
        }

        /** A bottom animation with no gravity of its own puts the dialog at the bottom edge. */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = Gravity.getAbsoluteGravity(gravity, mContext.getResources().getConfiguration().getLayoutDirection());
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setText(int viewId, CharSequence text) {
            TextView view = findViewById(viewId);
            view.setText(text);
            return (B) this;
        }

        public B setOnClickListener(int viewId, OnClickListener<? extends View> listener) {
            mClickArray.put(viewId, (OnClickListener<View>) listener);
            if (mDialog != null) {
                bindClick(viewId);
            }
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            if (mDialog != null) {
                return mDialog;
            }
            int gravity = mGravity;
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = mAnimStyle == ANIM_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
            }
            mDialog = createDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = gravity;
                // A dialog on an edge spans that edge.
                params.width = (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) ? ViewGroup.LayoutParams.MATCH_PARENT : mWidth;
                params.height = mHeight;
                if (mAnimStyle != ANIM_DEFAULT) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
            }

            mDialog.setOnCancelListener((DialogInterface dialog) -> {
                for (OnCancelListener listener : mCancelListeners) {
                    listener.onCancel(mDialog);
                }
            });
            mDialog.setOnDismissListener((DialogInterface dialog) -> {
                for (OnDismissListener listener : mDismissListeners) {
                    listener.onDismiss(mDialog);
                }
            });
            for (int i = 0; i < mClickArray.size(); i++) {
                bindClick(mClickArray.keyAt(i));
            }
            return mDialog;
        }

        protected BaseDialog createDialog(Context context) {
            return new BaseDialog(context);
        }

        private void bindClick(int viewId) {
            View view = mContentView.findViewById(viewId);
            OnClickListener<View> listener = mClickArray.get(viewId);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(mDialog, v));
            }
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public <V extends View> V findViewById(int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return mContentView.findViewById(id);
        }

        public void postDelayed(Runnable r, long delayMillis) {
            mContentView.postDelayed(r, delayMillis);
        }
    }
}
