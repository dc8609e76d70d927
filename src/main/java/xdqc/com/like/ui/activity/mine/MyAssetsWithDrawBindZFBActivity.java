/*
 * A form for binding an account with name, ID, account and verification code, with the phone
 * prefilled from the logged-in user. InputTextManager ties the four editable fields to btnCommit,
 * which starts disabled. A tap on the countdown view shows the code-sent toast, starts its
 * countdown and hides the keyboard.
 */
package xdqc.com.like.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.app.LocalData;
import xdqc.com.like.manager.InputTextManager;

public final class MyAssetsWithDrawBindZFBActivity extends AppActivity {
    EditText etName;
    EditText etID;
    EditText etZFBAccount;
    EditText etCode;
    CountdownView mCountdownView;
    SubmitButton btnCommit;
    EditText etPhone;

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                break;
            case R.id.cvCode:
                toast(R.string.common_code_send_hint);
                mCountdownView.start();
                hideKeyboard(v);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_withdraw_bind_zfb_activity;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.etName);
        etID = findViewById(R.id.etID);
        etZFBAccount = findViewById(R.id.etZFBAccount);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        mCountdownView = findViewById(R.id.cvCode);
        btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setmButtonStateEnable(false);
        // Routes taps on the countdown view and the commit button to onClick.
        setOnClickListener(mCountdownView,btnCommit);
        // etPhone is left out of this set; only name, ID, account and code are registered with
        // btnCommit.
        InputTextManager.with(this)
                .addView(etName)
                .addView(etID)
                .addView(etZFBAccount)
                .addView(etCode)
                .setMain(btnCommit)
                .build();
        // With no logged-in user, the phone field keeps whatever text the layout gave it.
        if(LocalData.getLoginUserInfo()!=null){
            etPhone.setText(LocalData.getLoginUserInfo().getPhone());
        }
    }

    @Override
    protected void initData() {
    }
}
