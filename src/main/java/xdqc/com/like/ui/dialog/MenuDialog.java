/*
 * Builds a dialog whose choices are text rows created in code inside a vertical layout, with a
 * cancel button that comes from the layout. setList fills the rows from strings or string
 * resources. Tapping a row closes the dialog and reports that row's index and text to the
 * OnListener, if one is set; cancel reports onCancel instead.
 */
package xdqc.com.like.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;

import xdqc.com.like.R;

/**
 * A list of choices with a cancel button; a tap on a choice closes the dialog and passes it on.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListView;
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mListView = findViewById(R.id.ll_menu_list);
            findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
        }

        /**
         * Resolves each resource id to its string in order, then hands the array to the String
         * overload, so both overloads build rows the same way.
         */
        public Builder setList(@StringRes int... ids) {
            String[] items = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                items[i] = getString(ids[i]);
            }
            return setList(items);
        }

        public Builder setList(String... items) {
            // Earlier rows are removed first, so a second call replaces the list instead of
            // appending to it.
            mListView.removeAllViews();
            // Each row is 50dp tall, converted to pixels; for example, 150 pixels on a screen with
            // density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            for (int i = 0; i < items.length; i++) {
                // Per-row final copies of the index and text let each click lambda report its own
                // row.
                final int position = i;
                final String item = items[i];
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.parseColor("#333333"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view.setText(item);
                view.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, item);
                    }
                });
                mListView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return this;
        }

        /**
         * The listener is read on each tap, so it may be set before or after setList.
         */
        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
