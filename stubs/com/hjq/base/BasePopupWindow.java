// Stands for AndroidProject's com.hjq.base.BasePopupWindow: a popup window built by a Builder from a content
// view and shown under an anchor view.
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The Builder's first create() makes one focusable, outside-touchable, wrap-content popup with a
 * transparent background around the content view, which must be set first. Later calls reuse it,
 * and showAsDropDown shows it below the anchor.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            if (mPopupWindow == null) {
                mPopupWindow = new BasePopupWindow(mContext);
                mPopupWindow.setContentView(mContentView);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
            }
            return mPopupWindow;
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            BasePopupWindow popupWindow = create();
            popupWindow.showAsDropDown(anchor);
            return popupWindow;
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public Context getContext() {
            return mContext;
        }
    }
}
