/*
 * Runs the fragment's setup in a fixed order: the activity is cast and kept on attach, the layout
 * is inflated, then initView() and initData() run. onFragmentResume is told whether this is the
 * first resume since the view was made. Request callbacks go to the attached activity's loading
 * dialog, so its counter rises on each start and falls on each end. Posted work runs on the main
 * thread and is dropped when the view is destroyed.
 */
package xdqc.com.like.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * Base of the library part's fragments: shows getLayoutId(), runs initView() then initData() once
 * the view exists, calls onFragmentResume on each resume, and reads its arguments by key. Its
 * requests show the attached activity's loading dialog.
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements OnHttpListener<Object>, View.OnClickListener {

    /**
     * The main-thread handler, so posted runnables can touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private A mActivity;
    private boolean mFirstResume = true;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The unchecked cast fails with ClassCastException right at attach if the host activity is
        // not of type A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onStart and onEnd skip the dialog and getAttachActivity returns
        // null from then on.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so a view made again (returning from the back stack) reports first = true on its
        // next resume.
        mFirstResume = true;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read before it is cleared, so only the first resume after each new view gets
        // true.
        onFragmentResume(mFirstResume);
        mFirstResume = false;
    }

    @Override
    public void onDestroyView() {
        // Pending posts are dropped with the view, since they may touch views that no longer
        // exist; the handler can still be used later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Called on every resume; first is true on the first one after the view was made. */
    protected void onFragmentResume(boolean first) {
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        // requireView throws IllegalStateException before onCreateView has returned or after the
        // view is destroyed.
        return requireView().findViewById(id);
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // An id not found in the layout makes findViewById return null, and the call throws
            // NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void toast(CharSequence text) {
        // Uses the application context, so the toast does not hold the activity; requireContext
        // throws if the fragment is detached.
        Toast.makeText(requireContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void toast(Object object) {
        toast(String.valueOf(object));
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /** String argument, or null. */
    public String getString(String name) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(name);
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        Bundle bundle = getArguments();
        // The default is used both when there are no arguments and when the key is missing.
        return bundle == null ? defaultValue : bundle.getInt(name, defaultValue);
    }

    public float getFloat(String name, float defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getFloat(name, defaultValue);
    }

    /** {@link OnHttpListener}: the attached activity's loading dialog shows while a request runs. */
    @Override
    public void onStart(Call call) {
        // Each start adds to the activity's dialog counter, so the dialog stays up while any
        // request of the activity or its fragments is still running.
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // No toast once the fragment is detached, since toast needs a context.
        if (getContext() != null) {
            toast(e.getMessage());
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }
}
