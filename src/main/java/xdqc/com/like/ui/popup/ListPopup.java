/*
 * Builds a popup window whose content is a white vertical LinearLayout created in code, filled by
 * setList with one text row per string. Tapping a row closes the popup and reports its position
 * and text to the optional OnListener. Unlike the dialogs, the popup has no cancel callback.
 */
package xdqc.com.like.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BasePopupWindow;

/**
 * A drop-down list of texts; a tap on one closes it and passes it on.
 */
public final class ListPopup {

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final LinearLayout mListView;
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            mListView = new LinearLayout(context);
            mListView.setOrientation(LinearLayout.VERTICAL);
            mListView.setBackgroundColor(Color.WHITE);
            setContentView(mListView);
        }

        public Builder setList(String... data) {
            // Old rows are removed first, so each call replaces the list.
            mListView.removeAllViews();
            // 12dp in pixels, used as the vertical padding and doubled for the horizontal padding;
            // for example, 24 and 48 pixels at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
            for (int i = 0; i < data.length; i++) {
                // Per-row final copies let each click lambda report its own row.
                final int position = i;
                final String item = data[i];
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(padding * 2, padding, padding * 2, padding);
                view.setTextColor(Color.parseColor("#333333"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setText(item);
                view.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getPopupWindow(), position, item);
                    }
                });
                // Rows span the popup's width and take their height from the text plus padding.
                mListView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener<T> {
        void onSelected(BasePopupWindow popupWindow, int position, T data);
    }
}
