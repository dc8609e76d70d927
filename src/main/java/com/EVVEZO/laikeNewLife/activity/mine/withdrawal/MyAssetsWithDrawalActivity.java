/*
 * Withdrawal screen whose intent type picks the title and the server flow type, and for type 2
 * also sets decimal and minimum-amount rules on the amount field. Each onResume hides the preset
 * amount buttons and reloads the Alipay binding state and the balance. The balance reply re-shows
 * only the presets the server lists and writes the fee hint. The user requests an SMS code, fills
 * in the amount and code, and submits; on success the form is cleared and the balance reloaded.
 * Tapping the add-Alipay row first checks real-name verification, then opens the Alipay
 * authorization page in a web view.
 */
package com.EVVEZO.laikeNewLife.activity.mine.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.control.PayControl;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.text.DecimalFormat;
import java.util.Map;

import timber.log.Timber;

import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.app.LocalData;
import xdqc.com.like.http.api.AlipayAuthH5Api;
import xdqc.com.like.http.api.AlipayBindCheckApi;
import xdqc.com.like.http.api.CashApi;
import xdqc.com.like.http.api.CashBalanceApi;
import xdqc.com.like.http.api.GetAuthParamApi;
import xdqc.com.like.http.api.GetCodeApi;
import xdqc.com.like.http.api.ReadGetInfoApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.ui.activity.LocalStringActivity;
import xdqc.com.like.ui.activity.setting.SettingUnValidPeopleActivity;
import xdqc.com.like.widget.MyDecimalEditText;

/**
 * 我的资产-提现
 */
public final class MyAssetsWithDrawalActivity extends AppActivity {

    /**
     * Intent extra holding the int type: 0 and 2 are subsidy withdrawals and 1 is the other
     * balance. It is read with getInt throughout.
     */
    private final static String INTENT_KEY_IN_TYPE = "type";

    TextView txtPrice5;
    TextView txtPrice20;
    TextView txtPrice50;
    CountdownView mCountdownView;
    EditText et_register_code;
    SubmitButton btnCommit;
    TextView txtName;
    TextView txtServiceChargeHint;
    TextView txtPhoneHint;
    LinearLayout linePrice;
    MyDecimalEditText etMoney;
    /**
     * Flow type sent to CashBalanceApi and CashApi; it stays "1" for types 0 and 1 and becomes "2"
     * only for type 2.
     */
    private String flowType = "1";

    @Log
    public static void start(Context context, int type) {
        // Callers pass the type that initView, onClick and the balance reply branch on.
        Intent intent = new Intent(context, MyAssetsWithDrawalActivity.class);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_withdraw_activity;
    }

    @Override
    protected void initView() {
        etMoney = (MyDecimalEditText) findViewById(R.id.etMoney);
        if (getInt(INTENT_KEY_IN_TYPE) == 0) {//0是补贴提现
            setTitle("补贴金提现");
            flowType = "1";
        } else if (1 == getInt(INTENT_KEY_IN_TYPE)) {
            setTitle("来拼金提现");
        } else if (2 == getInt(INTENT_KEY_IN_TYPE)) {
            setTitle("补贴金提现");
            flowType = "2";
            etMoney.setHint("请输入提现金额");
            // Type 2 limits the amount to two decimals and sets 10 as the minimum that
            // isValidResult checks on submit.
            etMoney.setMaxDecimal(2);
            etMoney.setMinResult(10);
        }
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        txtServiceChargeHint = (TextView) findViewById(R.id.txtServiceChargeHint);
        mCountdownView = (CountdownView) findViewById(R.id.cv_register_countdown);
        txtPhoneHint = (TextView) findViewById(R.id.txtPhoneHint);
        linePrice = (LinearLayout) findViewById(R.id.linePrice);
        txtPrice5 = (TextView) findViewById(R.id.txtPrice5);
        txtPrice20 = (TextView) findViewById(R.id.txtPrice20);
        txtPrice50 = (TextView) findViewById(R.id.txtPrice50);
        txtName = (TextView) findViewById(R.id.txtName);
        btnCommit = (SubmitButton) findViewById(R.id.btnCommit);
        // Starts disabled; the InputTextManager below ties its state to the amount and code
        // fields.
        btnCommit.setmButtonStateEnable(false);

        setOnClickListener(R.id.txtAddZFB, R.id.cv_register_countdown);
        // Preset buttons are hidden by refreshPage and shown only for amounts that the balance
        // reply lists.
        setOnClickListener(txtPrice5, txtPrice20, txtPrice50, btnCommit);
        InputTextManager.with(this)
                .addView(etMoney)
                .addView(et_register_code)
                .setMain(btnCommit)
                .build();

        SpannableString msp = new SpannableString("￥5");
        // Halves the size of the first character, the currency sign, and leaves the digits at full
        // size.
        msp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice5.setText(msp);

        SpannableString msp2 = new SpannableString("￥20");
        msp2.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice20.setText(msp2);

        SpannableString msp3 = new SpannableString("￥50");
        msp3.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPrice50.setText(msp3);

        String phone = LocalData.getLoginUserInfo().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle of the number, so 13812345678 shows as 138****5678.
            txtPhoneHint.setText("验证码发送至：" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
        }

        etMoney.setOnTextChangedListener(new MyDecimalEditText.OnTextChangedListener() {

            // Tracks whether the large size is applied, so setTextSize runs once per switch rather
            // than on every keystroke.
            boolean isBigText = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field returns to the 15sp hint size; the first character typed switches
                // to 30sp.
                if (TextUtils.isEmpty(s)) {
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                    isBigText = false;
                }
                if (!isBigText && s.length() > 0) {
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_30));
                    isBigText = true;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up binding or balance changes made on the authorization
        // web page or elsewhere.
        refreshPage();
    }

    @Override
    public void onRightClick(View view) {
        // The right title action opens a list screen for the same type.
        LocalStringActivity.start(getContext(), getInt(INTENT_KEY_IN_TYPE));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtAddZFB) {
            getReadgetInfo();
            return;
        }
        // The code button matches none of the branches below, so this click only requests a code.
        if (id == R.id.cv_register_countdown) {
            getCode();
        }
        // Presets fill in the amount and put the cursor after the last digit (position 1 for "5",
        // 2 for "20" and "50").
        if (v == txtPrice5) {
            etMoney.setText("5");
            etMoney.setSelection(1);
        } else if (v == txtPrice20) {
            etMoney.setText("20");
            etMoney.setSelection(2);
        } else if (v == txtPrice50) {
            etMoney.setText("50");
            etMoney.setSelection(2);
        } else if (v == btnCommit) {
            // Only type 2 has the decimal and minimum rules, so only it is checked here; other
            // types submit the text as typed.
            if (2 == getInt(INTENT_KEY_IN_TYPE)) {
                if (!etMoney.isValidResult()) {
                    toast("请输入有效提现金额");
                    return;
                }
            }
            goCash();
        }
    }

    /**
     * 检验是否完成了实名认证
     */
    private void getReadgetInfo() {
        // Success means real-name verification passed, and Alipay authorization starts. A
        // ResultException opens the verification screen; other failures are not handled here.
        EasyHttp.get(this)
                .api(new ReadGetInfoApi())
                .request(new HttpCallback<HttpData<ReadGetInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ReadGetInfoApi.Bean> data) {
                        //支付宝授权
                        getAlipayAuthH5();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            //错误信息
                            SettingUnValidPeopleActivity.start(getContext(), 0);
                        }
                    }
                });
    }

    /**
     * 查询当前用户是否绑定过支付宝
     */
    private void getAlipayBindStatus() {
        // Success and a ResultException toggle the two rows in opposite directions; other failures
        // leave the rows as they were.
        EasyHttp.get(this)
                .api(new AlipayBindCheckApi())
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        //已经绑定
                        findViewById(R.id.relAddZFB).setVisibility(View.GONE);
                        findViewById(R.id.relZFB).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            //未绑定
                            findViewById(R.id.relAddZFB).setVisibility(View.VISIBLE);
                            findViewById(R.id.relZFB).setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取提现金额
     */
    private void getExchargeMoney() {
        EasyHttp.get(this)
                .api(new CashBalanceApi()
                        .setType(flowType)
                )
                .request(new HttpCallback<HttpData<CashBalanceApi.Bean>>(this) {
                    // Formats the balance with two decimals, so "12.5" becomes "12.50".
                    DecimalFormat format = new DecimalFormat("0.00");
                    SpannableString spannable;

                    @Override
                    public void onSucceed(HttpData<CashBalanceApi.Bean> data) {
                        try {
                            if (data.getData().getMoney_arr() != null) {
                                // Only "5", "20" and "50" map to buttons; other amounts in the
                                // list are ignored.
                                for (String s : data.getData().getMoney_arr()) {
                                    if (s.equals("5")) {
                                        txtPrice5.setVisibility(View.VISIBLE);
                                    } else if (s.equals("20")) {
                                        txtPrice20.setVisibility(View.VISIBLE);
                                    } else if (s.equals("50")) {
                                        txtPrice50.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            String money = format.format(Double.parseDouble(data.getData().getBalance()));
                            String msg;
                            // Type 2 shows a 1% fee and hides the preset row; all other types show
                            // 5% and the row.
                            if (2 == getInt(INTENT_KEY_IN_TYPE)) {
                                msg = "需收取1%手续费，可提现金额" + money+ "元";
                                linePrice.setVisibility(View.GONE);
                            } else {
                                msg = "需收取5%手续费，可提现金额" + money + "元";
                                linePrice.setVisibility(View.VISIBLE);
                            }
                            spannable = new SpannableString(msg);
                            // Colours the amount but not the trailing 元: for money "12.50", the
                            // span runs from length-6 to length-1.
                            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_accent_color)),
                                    msg.length() - (money.length() + 1),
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
     * 获取验证码
     */
    private void getCode() {
        // Sends the logged-in user's phone with the withdraw_to_wallet purpose; the countdown
        // starts only after the server accepts.
        EasyHttp.post(this)
                .api(new GetCodeApi()
                        .setPhone(LocalData.getLoginUserInfo().getPhone())
                        .setType("withdraw_to_wallet")
                )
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
     * 提现
     */
    private void goCash() {
        // Sends the raw text of both fields together with the current flow type.
        EasyHttp.post(this)
                .api(new CashApi()
                        .setMoney(etMoney.getText().toString())
                        .setV_code(et_register_code.getText().toString())
                        .setType(flowType)
                )
                .request(new HttpCallback<HttpData<CashApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CashApi.Bean> data) {
                        toast(data.getMessage());
                        // Hides the presets before reloading the balance, as refreshPage does, so
                        // only those in the new reply reappear.
                        txtPrice5.setVisibility(View.GONE);
                        txtPrice20.setVisibility(View.GONE);
                        txtPrice50.setVisibility(View.GONE);
                        // Clearing the amount also returns it to the small text size through the
                        // change listener.
                        etMoney.setText("");
                        et_register_code.setText("");
                        getExchargeMoney();
                    }
                });
    }

    /**
     * 支付宝一键授权
     */
    private void getAlipayAuthH5() {
        EasyHttp.get(this)
                .api(new AlipayAuthH5Api())
                .request(new HttpCallback<HttpData<AlipayAuthH5Api.Bean>>(this) {
                    PayControl payControl = new PayControl(MyAssetsWithDrawalActivity.this, null);

                    @Override
                    public void onSucceed(HttpData<AlipayAuthH5Api.Bean> data) {

                        // Opens the returned authorization URL in a web view with an empty title;
                        // a null body does nothing.
                        if ((data != null) && (data.getData() != null)) {
                            startActivity(new Intent(getContext(), PublicWebViewActivity1.class)
                                            .putExtra("webUrl", data.getData().getClickUrl())
                                            .putExtra("webTitle", "")
                            );
                        }
                    }
                });
    }

    private void getAuthParam() {
        // Fetches authorization parameters, converts them to a Map through a Gson round trip,
        // builds the auth string with PayControl and starts Alipay authorization. The listener
        // callbacks are empty.
        EasyHttp.post(this)
                .api(new GetAuthParamApi())
                .request(new HttpCallback<HttpData<GetAuthParamApi.Bean>>(this) {
                    PayControl payControl = new PayControl(MyAssetsWithDrawalActivity.this, null);

                    @Override
                    public void onSucceed(HttpData<GetAuthParamApi.Bean> data) {
                        payControl.setAuthListener(new PayControl.AuthListener() {
                            @Override
                            public void authSuccess() {

                            }

                            @Override
                            public void authFail() {

                            }
                        });
                        //授权调用授权接口
                        Map authParams = new Gson().fromJson(new Gson().toJson(data.getData().getParams()), Map.class);
                        String authInfo = payControl.getAuthInfo(authParams);
                        Timber.e(authInfo);
                        payControl.authZFB(authInfo);
                    }
                });
    }

    private void refreshPage() {
        //重置所有状态
        txtPrice5.setVisibility(View.GONE);
        txtPrice20.setVisibility(View.GONE);
        txtPrice50.setVisibility(View.GONE);

        // The two requests are independent, and their replies update separate views, so they may
        // arrive in either order.
        getAlipayBindStatus();
        getExchargeMoney();
    }
}
