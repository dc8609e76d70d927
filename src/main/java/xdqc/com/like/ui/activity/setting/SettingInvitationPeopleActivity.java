/*
 * Screen with one phone field and a submit button that is registered for clicks. Its onClick and
 * initData are empty, so entering a number and tapping the button sends nothing and changes no
 * state.
 */
package xdqc.com.like.ui.activity.setting;

import android.view.View;
import android.widget.EditText;

import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.manager.InputTextManager;

/**
 * 填写邀请人
 */
public final class SettingInvitationPeopleActivity extends AppActivity {

    private EditText et_phone;
    private SubmitButton btn_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_invitation_people_activity;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setmButtonStateEnable(false);
        setOnClickListener(btn_commit);

        // InputTextManager drives btn_commit from the content of et_phone, so the button's enabled
        // state follows that single field.
        InputTextManager.with(this)
            .addView(et_phone)
            .setMain(btn_commit)
            .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
    }


}
