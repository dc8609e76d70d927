/*
 * Builds a dialog that lists strings as text rows; tapping a row toggles that entry in or out of a
 * selection map from position to entry. Every change to the data or the selection rebuilds all
 * rows through refreshList, which paints chosen entries in the accent colour. In single-select
 * mode, each new choice first clears the map. Confirm closes the dialog and passes a copy of the
 * map to the listener; cancel only reports onCancel.
 */
package xdqc.com.like.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import xdqc.com.like.R;

/**
 * Choosing among a list: several entries, or one with setSingleSelect(). Confirm passes the chosen
 * entries by position; the chosen ones are shown in the accent colour.
 */
public final class SelectDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private static final int COLOR_NORMAL = Color.parseColor("#333333");
        private static final int COLOR_SELECTED = Color.parseColor("#FC345F");

        private final TextView mTitleView;
        private final LinearLayout mListView;
        /**
         * Entries in the order given to setList. A row's index here is the key used in mSelection.
         */
        private final List<Object> mData = new ArrayList<>();
        /**
         * Maps position to entry. setList clears it because old positions would point at the new
         * data.
         */
        private final HashMap<Integer, Object> mSelection = new HashMap<>();
        private boolean mSingleSelect;
        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.select_dialog);
            mTitleView = findViewById(R.id.tv_select_title);
            mListView = findViewById(R.id.ll_select_list);
            findViewById(R.id.tv_select_cancel).setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            findViewById(R.id.tv_select_confirm).setOnClickListener(v -> confirm());
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setList(String... data) {
            mData.clear();
            mData.addAll(Arrays.asList(data));
            mSelection.clear();
            refreshList();
            return this;
        }

        public Builder setSingleSelect() {
            mSingleSelect = true;
            return this;
        }

        /** Marks entries as chosen by position. */
        public Builder setSelect(int... positions) {
            // Out-of-range positions are skipped, so this must follow setList. In single-select
            // mode each valid position clears the earlier ones, so setSelect(1, 3) leaves only 3
            // chosen; setSingleSelect must therefore come before this call.
            for (int position : positions) {
                if (position >= 0 && position < mData.size()) {
                    if (mSingleSelect) {
                        mSelection.clear();
                    }
                    mSelection.put(position, mData.get(position));
                }
            }
            refreshList();
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        private void confirm() {
            dismiss();
            if (mListener != null) {
                // A copy is passed so that later taps on the rows cannot change the listener's
                // map; with nothing chosen, the map is empty. The raw listener type makes this an
                // unchecked call, and the values are the strings from setList.
                mListener.onSelected(getDialog(), new HashMap<>(mSelection));
            }
        }

        private void toggle(int position) {
            // Tapping a chosen entry un-chooses it even in single-select mode, so a single
            // selection can end with nothing chosen.
            if (mSelection.containsKey(position)) {
                mSelection.remove(position);
            } else {
                if (mSingleSelect) {
                    mSelection.clear();
                }
                mSelection.put(position, mData.get(position));
            }
            refreshList();
        }

        private void refreshList() {
            // Every change rebuilds all rows instead of recolouring them in place. Each row is
            // 48dp tall, for example 144 pixels at density 3.
            mListView.removeAllViews();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            for (int i = 0; i < mData.size(); i++) {
                final int position = i;
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view.setText(String.valueOf(mData.get(i)));
                view.setTextColor(mSelection.containsKey(i) ? COLOR_SELECTED : COLOR_NORMAL);
                view.setOnClickListener(v -> toggle(position));
                mListView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    public interface OnListener<T> {

        /** The chosen entries by position. */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
