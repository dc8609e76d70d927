/*
 * Builds a bottom-sliding dialog with year, month and day pickers that all start on today's date.
 * Changing the year or month re-runs refreshDays, so the day picker's upper bound follows that
 * month's length. Cancel and confirm both close the dialog and then call the optional OnListener;
 * confirm passes the three picker values read at the moment of the tap.
 */
package xdqc.com.like.ui.dialog;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

import java.util.Calendar;

import xdqc.com.like.R;

/**
 * Picking a date at the bottom of the screen: a year (the last hundred years), a month and a day
 * column, today at first. The month given to the listener runs from 1 to 12.
 */
public final class DateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mTitleView = findViewById(R.id.tv_date_title);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);

            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            // If the current year is Y, the range is Y - 100 to Y, which is 101 entries, so a
            // later year cannot be picked.
            mYearView.setMinValue(year - 100);
            mYearView.setMaxValue(year);
            mYearView.setValue(year);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            // Calendar months are zero-based, so one is added to show them as 1 to 12.
            mMonthView.setValue(today.get(Calendar.MONTH) + 1);
            mDayView.setMinValue(1);
            // Year and month must already be set here because refreshDays reads both. The day is
            // set only afterwards, because NumberPicker clamps a value to its current range and
            // the maximum is not known before this call.
            refreshDays();
            mDayView.setValue(today.get(Calendar.DAY_OF_MONTH));

            // Only a year or month change can alter the month's length, so the day picker gets no
            // listener.
            NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> refreshDays();
            mYearView.setOnValueChangedListener(listener);
            mMonthView.setOnValueChangedListener(listener);

            mCancelView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            mConfirmView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    // The values are read at tap time, so they reflect any scrolling the user has
                    // done.
                    mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
                }
            });
        }

        /** The day column follows the chosen month's length (29 February only in leap years). */
        private void refreshDays() {
            // clear() drops the current time fields, so only the year, the month (shifted back to
            // zero-based) and day 1 feed the maximum. For example, month 2 gives 29 in 2024 and 28
            // in 2023. Lowering the maximum below the chosen day makes NumberPicker pull the day
            // down, so 31 becomes 28.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** month runs from 1 to 12. */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
