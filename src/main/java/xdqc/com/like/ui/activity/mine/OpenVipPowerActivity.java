/*
 * Shows a payment screen made of a PayFragment and a commit button, and reports back to its caller
 * whether the user confirmed. In initView three of the fragment's payment rows (getRbWX,
 * getRbZFBAndLike, getRbWXAndLike) are hidden. Pressing the commit button sets RESULT_OK and
 * finishes the activity. The listener form of start turns that result into onSucceed, and any
 * other result into onCancel.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.common.PayFragment;

public final class OpenVipPowerActivity extends AppActivity {

    /**
     * Callback for the listener form of start. onCancel has an empty default, so a caller only has
     * to implement onSucceed.
     */
    public interface OnOpenVipPowerListener {

        /**
         * 已经开通返回权限
         */
        void onSucceed();

        /**
         * 取消回去
         */
        default void onCancel() {}
    }

    PayFragment fragPay;
    SubmitButton btnCommit;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, OpenVipPowerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an Application or a Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Log
    public static void start(BaseActivity activity, OnOpenVipPowerListener listener) {

        // The listener is checked inside the result callback, so a null listener is allowed and
        // the result is simply dropped. Leaving with the back key gives RESULT_CANCELED, which
        // goes to onCancel.
        activity.startActivityForResult(new Intent(activity, OpenVipPowerActivity.class), (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onSucceed();
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.open_vip_power_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        // The layout must declare a PayFragment with the id fragPay, or the cast or the calls on
        // the next lines fail.
        fragPay = (PayFragment)getSupportFragmentManager().findFragmentById(R.id.fragPay);
        fragPay.getRbWX().setVisibility(View.GONE);
        fragPay.getRbZFBAndLike().setVisibility(View.GONE);
        fragPay.getRbWXAndLike().setVisibility(View.GONE);

        btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setmButtonStateEnable(false);
        setOnClickListener(btnCommit);

    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                // RESULT_OK is the only result this screen sets itself, and it is what makes the
                // listener form of start call onSucceed.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }
}
