/*
 * Entry screen for paying one kind of utility bill, with water, electricity and gas as the kinds.
 * The kind arrives as an intent extra under INTENT_TYPE_KEY and sets the title bar colour, the
 * address text colour and a drawable level. Tapping the address or company row opens the company
 * picker. Tapping the account row opens account management. The submit button opens the confirm
 * screen. Each of those screens gets the same kind.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;

//我家缴费
public final class FamilyRechargeActivity extends AppActivity {

    /**
     * The other recharge screens reuse this key and these three values, so a kind passed to one
     * screen is matched the same way on every screen.
     */
    public static final String INTENT_TYPE_KEY = "RechargeType";
    public static final String INTENT_TYPE_WATER = "water";
    public static final String INTENT_TYPE_ELECTRIC = "electric";
    public static final String INTENT_TYPE_GAS = "gas";

    TextView txtAddress, txtCompany, txtAccount;
    SubmitButton btnCommit;

    @Log
    public static void start(Context context, String rechargeType) {
        Intent intent = new Intent(context, FamilyRechargeActivity.class);
        intent.putExtra(INTENT_TYPE_KEY, rechargeType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.family_recharge_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        txtAddress = findViewById(R.id.txtAddress);
        txtCompany = findViewById(R.id.txtCompany);
        txtAccount = findViewById(R.id.txtAccount);
        btnCommit = findViewById(R.id.btnCommit);
        // Submit starts out disabled.
        btnCommit.setmButtonStateEnable(false);
        setOnClickListener(R.id.txtAddress, R.id.txtCompany, R.id.txtAccount, R.id.btnCommit);

        // The level stays 0 for water and for any value that matches no case. Electric gives 1 and
        // gas gives 2. The background and the address icon both receive this level.
        int color = 0;
        switch (getString(INTENT_TYPE_KEY)){
            case INTENT_TYPE_ELECTRIC:
                color = 1;
                txtAddress.setTextColor(getResources().getColor(R.color.recharge_electric_color));
                getTitleBar().setBackgroundResource(R.color.recharge_electric_color);
                break;
            case INTENT_TYPE_GAS:
                color = 2;
                txtAddress.setTextColor(getResources().getColor(R.color.recharge_gas_color));
                getTitleBar().setBackgroundResource(R.color.recharge_gas_color);
                break;
            case INTENT_TYPE_WATER:
                color = 0;
                txtAddress.setTextColor(getResources().getColor(R.color.recharge_water_color));
                getTitleBar().setBackgroundResource(R.color.recharge_water_color);
                break;
        }
        findViewById(R.id.viewBak).getBackground().setLevel(color);
        // Index 2 of getCompoundDrawables is the right-hand drawable. It must be set on txtAddress
        // in the layout, or this line fails.
        txtAddress.getCompoundDrawables()[2].setLevel(color);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAddress:
            // Both the address row and the company row open the same company picker.
            case R.id.txtCompany:
                FamilyRechargeCompanyActivity.start(getContext(), getString(INTENT_TYPE_KEY));
                break;
            case R.id.txtAccount:
                FamilyRechargeAccountActivity.start(getContext(), getString(INTENT_TYPE_KEY));
                break;
            case R.id.btnCommit:
                FamilyRechargeConfirmActivity.start(getContext(), getString(INTENT_TYPE_KEY));
                break;
        }
    }

}
