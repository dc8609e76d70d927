package xdqc.com.like.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;

import java.io.Serializable;

import okhttp3.Call;
import xdqc.com.like.R;
import xdqc.com.like.manager.ActivityManager;
import xdqc.com.like.utils.SpUtils;

/**
 * Base of the library part's screens: the title bar (the view with id title_bar, a TextView whose
 * text is the title), the immersive status bar, toasts, a loading dialog while requests run, intent
 * extras by key, and click listeners on ids or views that land in onClick.
 */
public abstract class AppActivity extends BaseActivity implements OnHttpListener<Object>, View.OnClickListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View mTitleBar;
    private ImmersionBar mImmersionBar;

    private BaseDialog mDialog;
    /** Requests running with the loading dialog; it closes when the last one ends. */
    private int mDialogCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Before super, so the manager also sees this activity being created.
        ActivityManager.getInstance().init(getApplication());
        SpUtils.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            bindTitleBar(mTitleBar);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (mTitleBar != null) {
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    /**
     * The title bar has no buttons of its own: a tap on its first quarter is the back action
     * (onLeftClick), a tap on its last quarter the screen's right action (onRightClick).
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTitleBar(View titleBar) {
        final float[] touchX = {-1};
        titleBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX[0] = event.getX();
            }
            return false;
        });
        titleBar.setOnClickListener(v -> {
            float x = touchX[0];
            touchX[0] = -1;
            if (x < 0) {
                return;
            }
            if (x < v.getWidth() / 4f) {
                onLeftClick(v);
            } else if (x > v.getWidth() * 3 / 4f) {
                onRightClick(v);
            }
        });
    }

    public View getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar instanceof TextView) {
            ((TextView) mTitleBar).setText(title);
        }
    }

    /** The title bar's back action. */
    public void onLeftClick(View view) {
        onBackPressed();
    }

    /** The title bar's right action; screens that have one override this. */
    public void onRightClick(View view) {
    }

    /** Whether this screen draws under an immersive status bar. */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** Dark status bar icons, for the light title bars. */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }

    public void toast(CharSequence text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void toast(Object object) {
        toast(String.valueOf(object));
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogCount++;
        if (mDialog == null) {
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.app_loading_dialog)
                    .setCancelable(false)
                    .create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && isShowDialog() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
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

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /** String extra of the starting intent, or null. */
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    public Serializable getSerializable(String name) {
        return getIntent().getSerializableExtra(name);
    }

    /** {@link OnHttpListener}: requests of this screen show the loading dialog while they run. */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
