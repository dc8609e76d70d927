/*
 * Ties a set of text views and check boxes to one main view. The Builder collects them and build
 * hands them to the manager, which registers itself on each one and runs notifyChanged once. After
 * that, every edit or check change runs notifyChanged again to set the main view's enabled state.
 */
package xdqc.com.like.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main view (a submit button) only while every watched input has text, every watched
 * check box is checked and the listener, if any, agrees; it re-checks on each change.
 */
public final class InputTextManager implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    public static Builder with(Activity activity) {
        return new Builder();
    }

    private final View mMainView;
    private final List<TextView> mViewSet;
    private final List<CompoundButton> mCheckSet;
    private final OnInputTextListener mListener;

    private InputTextManager(View mainView, List<TextView> viewSet, List<CompoundButton> checkSet, OnInputTextListener listener) {
        mMainView = mainView;
        mViewSet = viewSet;
        mCheckSet = checkSet;
        mListener = listener;
        // Each view gets this manager as one more text watcher; each check box below takes it as
        // its only checked-change listener, replacing any listener set before.
        for (TextView view : viewSet) {
            view.addTextChangedListener(this);
        }
        for (CompoundButton button : checkSet) {
            button.setOnCheckedChangeListener(this);
        }
    }

    /** Checks the inputs again, for state the manager does not watch (e.g. a picked image). */
    public void notifyChanged() {
        // Text views are tested first, then check boxes, then the listener, so the listener is
        // asked only when every input is filled and every box is checked.
        for (TextView view : mViewSet) {
            // Only an empty string counts as unfilled; text of just spaces counts as filled.
            if (view.getText().toString().isEmpty()) {
                setEnabled(false);
                return;
            }
        }
        for (CompoundButton button : mCheckSet) {
            if (!button.isChecked()) {
                setEnabled(false);
                return;
            }
        }
        // With no listener, a full form enables the main view; with a listener, its answer
        // decides.
        setEnabled(mListener == null || mListener.onInputChange(this));
    }

    private void setEnabled(boolean enabled) {
        // The call is skipped when the state already matches, and a null main view is ignored.
        if (mMainView != null && mMainView.isEnabled() != enabled) {
            mMainView.setEnabled(enabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViewSet = new ArrayList<>();
        private final List<CompoundButton> mCheckSet = new ArrayList<>();
        private OnInputTextListener mListener;

        private Builder() {
        }

        public Builder addView(TextView view) {
            // A view added twice gets two watchers, so each edit runs the check twice.
            mViewSet.add(view);
            return this;
        }

        public Builder addAppCompatCheckBox(CompoundButton checkBox) {
            mCheckSet.add(checkBox);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            mListener = listener;
            return this;
        }

        public InputTextManager build() {
            InputTextManager manager = new InputTextManager(mMainView, mViewSet, mCheckSet, mListener);
            // The first check sets the main view before any input changes, for example disabled
            // while a field is empty.
            manager.notifyChanged();
            return manager;
        }
    }

    /** A further condition for the main view, asked after the inputs are all filled. */
    public interface OnInputTextListener {
        boolean onInputChange(InputTextManager manager);
    }
}
