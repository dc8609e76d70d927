/*
 * Withdrawal screen for one of two balance kinds, chosen by an int extra given to start(). On
 * start it checks whether a payout account is bound, and only when that succeeds does it load the
 * balance and the offered amounts. These fill the fee hint and reveal the preset amount buttons.
 * The user enters an amount and a verification code, and requesting the code starts a countdown.
 * The commit button, linked by InputTextManager to both fields, posts the withdrawal, then clears
 * the form and reloads the balance.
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
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.text.DecimalFormat;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.app.LocalData;
import xdqc.com.like.http.api.AlipayBindCheckApi;
import xdqc.com.like.http.api.CashApi;
import xdqc.com.like.http.api.CashBalanceApi;
import xdqc.com.like.http.api.GetCodeApi;
import xdqc.com.like.http.api.ReadGetInfoApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.ui.activity.LocalStringActivity;
import xdqc.com.like.ui.activity.setting.SettingUnValidPeopleActivity;

public final class MyAssetsWithDrawActivity extends AppActivity {
    /**
     * initView recognises only the values 0 and 1 here; any other value leaves the title unset.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";  // 补贴金--0  来拼金--1
    SubmitButton btnCommit;
    TextView txtServiceChargeHint,  txtPhoneHint, txtPrice5, txtPrice20, txtPrice50,txtName;
    EditText etMoney, et_register_code;
    CountdownView mCountdownView;
    @Log
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MyAssetsWithDrawActivity.class);
        intent.putExtra(INTENT_KEY_IN_TYPE,type);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_withdraw_activity;
    }

    @Override
    protected void initView() {
        if(getInt(INTENT_KEY_IN_TYPE) ==0){
            setTitle("补贴金提现");
        }else if (1 == getInt(INTENT_KEY_IN_TYPE)){
            setTitle("来拼金提现");
        }
        etMoney = findViewById(R.id.etMoney);
        et_register_code = findViewById(R.id.et_register_code);
        txtServiceChargeHint = findViewById(R.id.txtServiceChargeHint);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        txtPhoneHint = findViewById(R.id.txtPhoneHint);

        txtPrice5 = findViewById(R.id.txtPrice5);
        txtPrice20 = findViewById(R.id.txtPrice20);
        txtPrice50 = findViewById(R.id.txtPrice50);

        txtName = findViewById(R.id.txtName);
        btnCommit = findViewById(R.id.btnCommit);
        // The commit button starts disabled; InputTextManager below ties its state to the contents
        // of the amount and code fields.
        btnCommit.setmButtonStateEnable(false);
        setOnClickListener(R.id.txtAddZFB,R.id.cv_register_countdown);
        setOnClickListener(txtPrice5,txtPrice20,txtPrice50,btnCommit);

        InputTextManager.with(this)
                .addView(etMoney)
                .addView(et_register_code)
                .setMain(btnCommit)
                .build();
        // The half-size span covers index 0 to 1, so only the leading currency sign shrinks and
        // the digits keep full size; the same applies to the 20 and 50 labels.
        Spannable span5 = new SpannableString("￥5");
        span5.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice5.setText(span5);


        Spannable span20 = new SpannableString("￥20");
        span20.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice20.setText(span20);


        Spannable span50 = new SpannableString("￥50");
        span50.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice50.setText(span50);

        String phone = LocalData.getLoginUserInfo().getPhone();
        // Masks the phone number as its first three characters, four stars and its last four, so
        // 12345678901 is shown as 123****8901.
        txtPhoneHint.setText("验证码发送至："+phone.substring(0,3)+"****"+phone.substring(phone.length()-4,phone.length()));
        // The amount field uses the 15sp size when empty and 30sp once it has text; isBigText
        // records the current size, so setTextSize runs only when the field changes between empty
        // and non-empty, not on every keystroke.
        etMoney.addTextChangedListener(new TextWatcher() {
            boolean isBigText = false;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(R.dimen.sp_15));
                    isBigText = false;
                }
                if(!isBigText){
                    if(s.length()>0){
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(R.dimen.sp_30));
                    isBigText = true;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        // Only the binding check runs here; loading the balance is chained from its success
        // callback.
        getAlipayBindStatus();
    }

    @Override
    public void onRightClick(View v) {
        startActivity(LocalStringActivity.class);
    }
    @SingleClick
    @Override
    public void onClick(View v) {
        // The switch handles the clickable layout ids, and the preset and commit views are then
        // matched by reference below.
        switch (v.getId()) {
            case R.id.txtAddZFB:
                toast("预计2021年12月15日前开放此功能！");

                break;
            case R.id.cv_register_countdown:
                getCode();
                break;

        }
        if(v == txtPrice5){
            // setSelection puts the cursor after the inserted digits, so the index equals the text
            // length: 1 for 5, and 2 for 20 or 50.
            etMoney.setText("5");
            etMoney.setSelection(1);

        }else if(v == txtPrice20){
            etMoney.setText("20");
            etMoney.setSelection(2);

        }else if(v == txtPrice50){
            etMoney.setText("50");
            etMoney.setSelection(2);

        }else if(v == btnCommit){
            goCash();
        }
    }


    /**
     * Success data is ignored; only a ResultException from the server leads anywhere, opening
     * SettingUnValidPeopleActivity.
     */
    private void getReadgetInfo(){
        EasyHttp.get(this)
                .api(new ReadGetInfoApi())
                .request(new HttpCallback<HttpData<ReadGetInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ReadGetInfoApi.Bean> data) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        if(e instanceof ResultException){
                            startActivity(SettingUnValidPeopleActivity.class);
                        }
                    }
                });

    }

    /**
     * Success means an account is bound: the add-account row is hidden, the bound row is shown and
     * the balance is requested. Only a ResultException shows the add-account row; other failures
     * leave both rows as the layout set them.
     */
    private void getAlipayBindStatus(){
        EasyHttp.get(this)
                .api(new AlipayBindCheckApi())
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        findViewById(R.id.relAddZFB).setVisibility(View.GONE);
                        findViewById(R.id.relZFB).setVisibility(View.VISIBLE);
                        getExchargeMoney();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if(e instanceof ResultException){
                        findViewById(R.id.relAddZFB).setVisibility(View.VISIBLE);
                        findViewById(R.id.relZFB).setVisibility(View.GONE);
                        }
                    }
                });

    }
    /**
     * Buttons are only made visible here, never hidden, which is why goCash hides all three before
     * calling this again.
     */
    private void getExchargeMoney(){
        EasyHttp.get(this)
                .api(new CashBalanceApi())
                .request(new HttpCallback<HttpData<CashBalanceApi.Bean>>(this) {

                    SpannableString spannable;
                    DecimalFormat df = new DecimalFormat("0.00");
                    @Override
                    public void onSucceed(HttpData<CashBalanceApi.Bean> data) {
                        try {
                            // 显示服务端返回的可选提现金额
                            if(data.getData().getMoney_arr()!=null){
                                // Only the exact strings 5, 20 and 50 map to buttons; any other
                                // amount in the list is skipped.
                                for (String money:data.getData().getMoney_arr()){
                                    if(money.equals("5")){
                                        txtPrice5.setVisibility(View.VISIBLE);
                                    }else if(money.equals("20")){
                                        txtPrice20.setVisibility(View.VISIBLE);
                                    }
                                    else if(money.equals("50")){
                                        txtPrice50.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            // The balance arrives as a string and is shown with two decimals, so
                            // 12.5 becomes 12.50. A non-numeric value throws, and the catch below
                            // leaves the hint unchanged.
                            String allMoney = df.format(Double.parseDouble(data.getData().getBalance()));
                            String hintText = "需收取5%手续费，可提现金额"+allMoney+"元";
                            spannable = new SpannableString(hintText);
                            // Colours only the amount. The hint ends with the amount plus one
                            // trailing character, so the span starts at length minus (1 + amount
                            // length) and ends at length minus 1. With 12.50 and total length L,
                            // that is L-6 to L-1, which covers exactly 12.50.
                            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(
                                    R.color.common_accent_color)),
                                    hintText.length() - (1 + allMoney.length()),
                                    spannable.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtServiceChargeHint.setText(spannable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Requests a code for the logged-in phone with a fixed purpose type. On success it reveals the
     * masked phone hint, starts the countdown and hides the keyboard.
     */
    private void getCode() {
        EasyHttp.post(this)
                .api(new GetCodeApi()
                        .setPhone(LocalData.getLoginUserInfo().getPhone())
                        .setType("withdraw_to_wallet"))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast(R.string.common_code_send_hint);
                        txtPhoneHint.setVisibility(View.VISIBLE);
                        mCountdownView.start();
                        hideKeyboard(mCountdownView);
                    }
                });

    }

    /**
     * Sends the typed amount and code as raw text. After success the presets are hidden and both
     * fields cleared before the balance is reloaded, so only the amounts still offered reappear.
     */
    private void goCash() {
        EasyHttp.post(this)
                .api(new CashApi()
                        .setMoney(etMoney.getText().toString())
                        .setV_code(et_register_code.getText().toString())
                )
                .request(new HttpCallback<HttpData<CashApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CashApi.Bean> data) {
                        toast(data.getMessage());
                        txtPrice5.setVisibility(View.GONE);
                        txtPrice20.setVisibility(View.GONE);
                        txtPrice50.setVisibility(View.GONE);
                        etMoney.setText("");
                        et_register_code.setText("");
                        getExchargeMoney();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // This override shows only a ResultException's message.
                        if(e instanceof ResultException){
                        toast(e.getMessage());
                        }
                    }
                });

    }
}
