/*
 * A form for giving an amount to a phone number, with a password, plus a bottom confirmation
 * dialog. InputTextManager links the amount, phone and password fields to btnCommit, which starts
 * disabled. A text watcher on the amount recomputes the fee at serviceChargeProportion on every
 * edit, stores it in serviceCharge and shows it in a hint. The commit handler then checks that the
 * amount is a multiple of 10, reads the stored fee, and fills and shows a dialog that is built
 * once and reused.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.widget.view.SubmitButton;

import java.text.DecimalFormat;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.manager.InputTextManager;

public final class MyAssetsGiveShopActivity extends AppActivity {
    EditText etMoney;
    EditText etPhone;
    TextView txtServiceChargeHint;
    EditText etPassWord;
    SubmitButton btnCommit;
    DecimalFormat format;

    TextView txtDoalogTitle;
    TextView txtGiveMoney;
    TextView txtPhone;
    TextView txtServiceCharge;
    TextView txtCountMoney;
    SubmitButton btnPay;

    /**
     * The fee rate shared by the hint and the dialog total; 0.05 means 5 percent of the amount.
     */
    float serviceChargeProportion = 0.05f;//手续费率
    /**
     * The formatted fee, written by the amount watcher and read by the commit handler, so the
     * dialog shows the fee of the latest non-empty amount.
     */
    String serviceCharge;//手续费


    /**
     * Created on the first commit and then kept; the dialog's text views and pay button below are
     * cached from it at that time.
     */
    BaseDialog giveShopDialog;//赠送确认弹窗

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAssetsGiveShopActivity.class);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                // An empty amount skips this check; otherwise the text is parsed as an int, so 25
                // leaves remainder 5 and stops here with a toast, while 30 passes.
                if(!TextUtils.isEmpty(etMoney.getText().toString())&&Integer.parseInt(etMoney.getText().toString())%10!=0){
                    toast("赠送数额,请输入10的倍数");
                    return;
                }

                // Built only once; later commits skip this block and only update the texts below.
                if(giveShopDialog==null){
                    giveShopDialog = new BaseDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_my_assets_give_shop_confirm_info)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .create();
                    txtDoalogTitle = giveShopDialog.findViewById(R.id.txtDoalogTitle);
                    txtGiveMoney = giveShopDialog.findViewById(R.id.txtGiveMoney);
                    txtPhone = giveShopDialog.findViewById(R.id.txtPhone);
                    txtServiceCharge = giveShopDialog.findViewById(R.id.txtServiceCharge);
                    txtCountMoney = giveShopDialog.findViewById(R.id.txtCountMoney);
                    btnPay = giveShopDialog.findViewById(R.id.btnPay);
                    // The pay button starts disabled.
                    btnPay.setmButtonStateEnable(false);
                    txtDoalogTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            giveShopDialog.dismiss();
                        }
                    });


                    btnPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // The amount is parsed again and shown with two decimals, so 200 becomes ￥200.00.
                txtGiveMoney.setText("￥"+format.format(Integer.parseInt(etMoney.getText().toString())));
                txtPhone.setText(etPhone.getText().toString());
                txtServiceCharge.setText(serviceCharge+"元");
                // The total is the amount times one plus the rate: 200 gives 200 × 1.05 = 210,
                // shown as 210.00.
                txtCountMoney.setText(format.format(Integer.parseInt(etMoney.getText().toString())*(1f+serviceChargeProportion))+"元");
                giveShopDialog.show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_give_shop_activity;
    }

    @Override
    protected void initView() {
        // The pattern 0.00 always prints two decimals and at least one integer digit, so 0.5
        // becomes 0.50; the same formatter serves the hint and the dialog.
        format = new DecimalFormat("0.00");
        etMoney = findViewById(R.id.etMoney);
        etPhone = findViewById(R.id.etPhone);
        txtServiceChargeHint = findViewById(R.id.txtServiceChargeHint);
        etPassWord = findViewById(R.id.etPassWord);
        btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setmButtonStateEnable(false);
        // The three inputs are registered with btnCommit as the main view, which was disabled just
        // above.
        InputTextManager.with(this)
                .addView(etMoney)
                .addView(etPhone)
                .addView(etPassWord)
                .setMain(btnCommit)
                .build();
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty amount switches to the smaller size and the empty-state colour and
                // clears the fee hint; serviceCharge keeps its previous value.
                if(TextUtils.isEmpty(s)){
                    // getDimension already returns pixels, so the value is not scaled a second
                    // time.
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_20));
                    etMoney.setTextColor(getResources().getColor(R.color.text_color99));
                    txtServiceChargeHint.setText("");
                }else {
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_30));
                    etMoney.setTextColor(getResources().getColor(R.color.text_color33));
                    // The fee is the int amount times the rate, so 200 × 0.05 = 10 gives 10.00;
                    // parseInt throws NumberFormatException on text that is not a valid int.
                    serviceCharge = (format.format(Integer.parseInt(s.toString())*serviceChargeProportion));
                    String str = "手续费"+serviceCharge+"元";
                    SpannableString spannableString = new SpannableString(str);
                    // The hint is a 3-character prefix, then the fee, then a 1-character suffix,
                    // so the span from length − (fee length + 1) to length − 1 covers only the
                    // fee: for fee 10.00 the string has 9 characters and the span runs from 3 to
                    // 8.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_accent_color)),
                            str.length()-(serviceCharge.length()+1),spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtServiceChargeHint.setText(spannableString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Routes btnCommit taps to onClick, where the SingleClick annotation applies.
        setOnClickListener(R.id.btnCommit);
    }

    @Override
    protected void initData() {
    }
}
