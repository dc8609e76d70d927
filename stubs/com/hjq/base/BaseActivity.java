// Stands for AndroidProject's com.hjq.base.BaseActivity: an activity that shows getLayoutId(), then runs
// initView() and initData(), and hands the result of startActivityForResult(intent, callback) to that callback.
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.action.KeyboardAction;

/**
 * On create, the layout from getLayoutId() is set only when that id is positive, then initView()
 * and initData() run in that order. startActivityForResult(intent, callback) takes the next code
 * not still waiting, cycling 1 to 65535 (after 65535 comes 65535 % 65535 + 1 = 1).
 * onActivityResult removes that code's callback and runs it; any other code goes to the
 * superclass.
 */
public abstract class BaseActivity extends AppCompatActivity implements KeyboardAction {

    /** Receives the result of an activity started with startActivityForResult(intent, callback). */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /** FragmentActivity only accepts request codes in the lower 16 bits. */
    private static final int REQUEST_CODE_MASK = 0xffff;

    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    private int mNextRequestCode = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode;
        do {
            requestCode = mNextRequestCode;
            mNextRequestCode = (mNextRequestCode % REQUEST_CODE_MASK) + 1;
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mActivityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }
}
