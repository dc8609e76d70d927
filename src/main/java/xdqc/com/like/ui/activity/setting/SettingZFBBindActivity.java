/*
 * Binding screen that always opens in the bound state. It hides the unbind layout, shows the bound
 * layout and labels the button as unbind. Tapping the button only opens a notice that fewer than 7
 * days have passed since the last binding. No request is made, and txt_zfb_account is never set
 * here.
 */
package xdqc.com.like.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.dialog.MessageDialog;

/**
 * desc   : 支付宝绑定界面
 */
public final class SettingZFBBindActivity extends AppActivity  {

    LinearLayout line_unbind;
    LinearLayout line_binded;
    TextView txt_zfb_account;
    TextView txt_zfb_title;
    TextView txt_zfb_title_hint;
    SubmitButton btn_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_zfb_activity;
    }

    @Override
    protected void initView() {
        txt_zfb_title = findViewById(R.id.txt_zfb_title);
        txt_zfb_title_hint = findViewById(R.id.txt_zfb_title_hint);
        txt_zfb_account = findViewById(R.id.txt_zfb_account);
        line_unbind = findViewById(R.id.line_unbind);
        line_binded = findViewById(R.id.line_binded);
        btn_commit = findViewById(R.id.btn_commit);

        // The button starts disabled, with the same call the other setting screens use.
        btn_commit.setmButtonStateEnable(false);
        setOnClickListener(btn_commit);
        txt_zfb_title.setText(R.string.string_settting_zfb_bind_title);
        txt_zfb_title_hint.setText(R.string.string_settting_zfb_bind_title_hint);
        // Visibility is fixed here rather than read from server data, so the screen shows the
        // bound layout every time it opens.
        line_unbind.setVisibility(View.GONE);
        line_binded.setVisibility(View.VISIBLE);
        btn_commit.setText(R.string.string_settting_zfb_sbtn_unbind);

    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The button is the only registered click target.
        if(view.getId() == R.id.btn_commit) {
            showUnBindDialog();
        }
    }

    /**
     * 显示解绑提示弹窗
     */
    private void showUnBindDialog() {
        // The dialog has no confirm listener, so closing it does not change any binding state.
        new MessageDialog.Builder(getContext())
                .setTitle("解绑须知")
                .setMessage("距离上次绑定时间不足7天。")
                .setConfirm("确定")
                .setCancel(null)
                .show();
    }
}
