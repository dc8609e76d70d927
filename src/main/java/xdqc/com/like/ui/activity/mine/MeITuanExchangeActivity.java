/*
 * Form for an exchange order: the user enters a name and an account, picks an amount from fixed
 * tiles, and pays through a PayFragment limited to one option. Committing opens a bottom
 * confirmation dialog that repeats the entered values and runs a short countdown on its confirm
 * button, which leads to PaySuccessActivity. The dialog and its views are built on the first
 * commit and reused on later ones.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.ui.activity.BrowserActivity;
import xdqc.com.like.ui.activity.PaySuccessActivity;
import xdqc.com.like.ui.fragment.common.PayFragment;

/**
 * 美团点评兑换
 */
public final class MeITuanExchangeActivity extends AppActivity {

    AppCompatImageView iamgeTopBak;
    /**
     * Declared in the layout and looked up by id in initView rather than created here.
     */
    PayFragment fragPay;
    EditText etName, etAccount;
    RecyclerView recyclerView;
    SubmitButton btnCommit;

    @Log
    public static void start(Context context, String rechargeType) {
        Intent intent = new Intent(context, MeITuanExchangeActivity.class);
        intent.putExtra("RechargeType", rechargeType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meituan_recharge_activity;
    }

    @Override
    protected void initView() {

        iamgeTopBak = findViewById(R.id.iamgeTopBak);
        etName = findViewById(R.id.etName);
        etAccount = findViewById(R.id.etAccount);
        recyclerView = findViewById(R.id.recyclerView);

        btnCommit = findViewById(R.id.btnCommit);
        // The commit button starts disabled; the InputTextManager below watches both input fields
        // with btnCommit set as its main view.
        btnCommit.setmButtonStateEnable(false);

       setOnClickListener(R.id.lineUse, R.id.lineOnlie, R.id.btnCommit);

        //给输入框添加文本改变监听器
        InputTextManager.with(this)
                .addView(etName)
                .addView(etAccount)
                .setMain(btnCommit)
                .build();

        GlideApp.with(this)
                .load(R.mipmap.ic_meituan_top_bak)
                .centerCrop()
                .into(iamgeTopBak);

        // The cast assumes that the container with id fragPay hosts a PayFragment.
        fragPay = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.fragPay);
        // Passes 100 as the like count to the pay fragment.
        fragPay.setLikeCount(100f);
        // Hides the two combined payment options so that only the one returned by getRbLike is
        // visible.
        fragPay.getRbZFBAndLike().setVisibility(View.GONE);
        fragPay.getRbWXAndLike().setVisibility(View.GONE);
        fragPay.getRbLike().setVisibility(View.VISIBLE);

        // Five fixed amounts, shown as the strings given here.
        List<String> moneyList = new ArrayList<>();
        moneyList.add("500");
        moneyList.add("1000");
        moneyList.add("2000");
        moneyList.add("4000");
        moneyList.add("10000");

        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recharge_money, moneyList) {

            // The selected tile index is shared by all binds of this adapter; it starts at 0, so
            // the first amount is selected when the screen opens.
            int currentChooseIndex = 0;

            @Override
            protected void convert(BaseViewHolder helper, String item) {

                LinearLayout lineItem = helper.getView(R.id.lineItem);
                // The bind position is stored in the tag so the click listener reads the row it
                // was bound for.
                lineItem.setTag(helper.getAdapterPosition());
                // Every bind first resets the tile to level 0 with accent colours, because
                // recycled holders keep their last state; only the matching row is then switched
                // to level 1 with white text.
                lineItem.getBackground().setLevel(0);
                TextView txtMoney = helper.getView(R.id.txtMoney);
                txtMoney.setText(item);
                txtMoney.setTextColor(getResources().getColor(R.color.common_accent_color));
                TextView txtIntegral = helper.getView(R.id.txtIntegral);
                txtIntegral.setTextColor(getResources().getColor(R.color.common_accent_color));

                if (currentChooseIndex == helper.getAdapterPosition()) {
                    lineItem.getBackground().setLevel(1);
                    txtMoney.setTextColor(getResources().getColor(R.color.white));
                    txtIntegral.setTextColor(getResources().getColor(R.color.white));
                }

                lineItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, tapping the third tile sets the index to 2, and
                        // notifyDataSetChanged rebinds all rows, which removes the old highlight.
                        currentChooseIndex = (int) lineItem.getTag();
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lineUse://使用说明
                BrowserActivity.start(getActivity(), "https://www.baidu.com/");
                break;
            case R.id.lineOnlie://在线客服
                BrowserActivity.start(getActivity(), "https://www.baidu.com/");
                break;
            case R.id.btnCommit://兑换
                // The dialog is built once and kept; later taps only update its texts and show it
                // again.
                if (rechargeConfirmInfoDialog == null) {
                    rechargeConfirmInfoDialog = new BaseDialog.Builder<>(getContext())
                            .setContentView(R.layout.dialog_meituan_recharge_confirm_info)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .addOnCancelListener(dialog -> cvBtn.stop())
                            .addOnDismissListener(dialog -> cvBtn.stop())
                            .create();

                    txtDoalogTitle = rechargeConfirmInfoDialog.findViewById(R.id.txtDoalogTitle);
                    txtPayMode = rechargeConfirmInfoDialog.findViewById(R.id.txtPayMode);
                    txtName = rechargeConfirmInfoDialog.findViewById(R.id.txtName);
                    txtAccount = rechargeConfirmInfoDialog.findViewById(R.id.txtAccount);
                    lineLikePay = rechargeConfirmInfoDialog.findViewById(R.id.lineLikePay);
                    txtRechargeUse = rechargeConfirmInfoDialog.findViewById(R.id.txtRechargeUse);
                    cvBtn = rechargeConfirmInfoDialog.findViewById(R.id.cvBtn);
                    // The countdown runs over 3 units, and the given suffix text is shown with it.
                    cvBtn.setTotalTime(3);
                    cvBtn.setTIME_UNIT("s确认无误、去支付");

                    txtDoalogTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechargeConfirmInfoDialog.dismiss();
                        }
                    });
                    txtRechargeUse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrowserActivity.start(getActivity(), "https://www.baidu.com/");
                        }
                    });
                    // Tapping the countdown button opens PaySuccessActivity.
                    cvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(PaySuccessActivity.class);
                        }
                    });
                }
                // The texts are copied each time the dialog opens, so it always shows the current
                // input.
                txtAccount.setText(etAccount.getText().toString());
                txtName.setText(etName.getText().toString());
                rechargeConfirmInfoDialog.show();
                // The countdown starts 400 ms after show is called, not at the moment of the call.
                postDelayed(()->{
                    cvBtn.start();
                }, 400L);
                break;
            default:
                break;
        }
    }

    /**
     * These dialog views are null until the first commit tap and are assigned only inside the
     * block that builds the dialog.
     */
    CountdownView cvBtn;
    BaseDialog rechargeConfirmInfoDialog;
    TextView txtDoalogTitle, txtPayMode, txtName, txtAccount, txtRechargeUse;
    LinearLayout lineLikePay;

}
