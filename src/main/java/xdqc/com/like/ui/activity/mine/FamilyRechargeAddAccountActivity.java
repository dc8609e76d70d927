/*
 * Form for adding a household account for one utility kind. It has account and name fields and a
 * submit button. Submitting finishes the screen with RESULT_OK. The listener overload of start
 * turns that result into onAddSuccess, and any other result into onAddCancel. A link opens the
 * browser screen with a help page.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.base.BaseActivity;
import com.hjq.base.action.KeyboardAction;
import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.ui.activity.BrowserActivity;

//我家缴费-添加户号
public final class FamilyRechargeAddAccountActivity extends AppActivity implements KeyboardAction {

    /**
     * Callers implement only onAddSuccess. onAddCancel has an empty default.
     */
    public interface OnAddAccountListener {
        void onAddSuccess();

        default void onAddCancel() {
        }
    }

    EditText etAccount, etName;
    SubmitButton btnCommit;

    @Log
    public static void start(Context context, String rechargeType) {
        Intent intent = new Intent(context, FamilyRechargeAddAccountActivity.class);
        intent.putExtra(FamilyRechargeActivity.INTENT_TYPE_KEY, rechargeType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, String rechargeType, OnAddAccountListener listener) {
        Intent intent = new Intent(activity, FamilyRechargeAddAccountActivity.class);
        intent.putExtra(FamilyRechargeActivity.INTENT_TYPE_KEY, rechargeType);
        activity.startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // the result is set without data, so only the listener is required
                if (listener == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    listener.onAddSuccess();
                } else {
                    // This covers every code other than RESULT_OK, including leaving the screen
                    // with back, which normally gives RESULT_CANCELED.
                    listener.onAddCancel();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_add_account_activity;
    }

    @Override
    protected void initView() {
        etAccount = findViewById(R.id.etAccount);
        etName = findViewById(R.id.etName);
        btnCommit = findViewById(R.id.btnCommit);
        // Starts disabled. InputTextManager is then given both fields and the button, so it
        // controls the button from then on.
        btnCommit.setmButtonStateEnable(false);
        setOnClickListener(btnCommit);
        setOnClickListener(R.id.txtHow);

        InputTextManager.with(this)
                .addView(etAccount)
                .addView(etName)
                .setMain(btnCommit)
                .build();

        switch (getString(FamilyRechargeActivity.INTENT_TYPE_KEY)) {
            case FamilyRechargeActivity.INTENT_TYPE_ELECTRIC:
                break;
            case FamilyRechargeActivity.INTENT_TYPE_GAS:
                break;
            case FamilyRechargeActivity.INTENT_TYPE_WATER:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                // The callback registered in the listener overload of start reads this RESULT_OK
                // and reports a successful add.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.txtHow:
                BrowserActivity.start(getActivity(), "https://www.baidu.com/");
                break;
        }
    }

}
