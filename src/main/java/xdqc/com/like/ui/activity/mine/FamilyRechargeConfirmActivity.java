/*
 * Shows the confirm screen for a water, electric or gas payment, themed by the recharge type that
 * start puts in the intent. initView reads that "RechargeType" extra to tint the title bar and
 * background and to pick the tip image's drawable level. It also fills a list of fixed amounts
 * from 100 to 1000, in which exactly one row is highlighted. Pressing the commit button builds a
 * bottom-sliding dialog on the first press, caches its views in fields and titles it from the same
 * extra. Each later press shows that same dialog again.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.SubmitButton;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.common.PayFragment;

/**
 * 家缴确认
 */
public final class FamilyRechargeConfirmActivity extends AppActivity {
    AppCompatImageView imageConfirmTIp;
    RecyclerView recyclerView;
    /**
     * These views and lineLikePay and btnPay live in the dialog, so they stay null until the
     * commit button is first pressed.
     */
    TextView txtPayMode, txtZfbOrWxPayHint, txtZfbOrWxPayMoney, txtLikePayMoney, txtRechargeAccount, txtRechargeCompany, txtDoalogTitle;
    LinearLayout lineLikePay;
    SubmitButton btnPay;
    /**
     * Created on the first commit click and kept, so later clicks reuse it instead of building a
     * new one.
     */
    BaseDialog rechargeConfirmInfoDialog;
    PayFragment fragPay;
    SubmitButton btnCommit;


    @Log
    public static void start(Context context, String rechargeType) {
        Intent intent = new Intent(context, FamilyRechargeConfirmActivity.class);
        intent.putExtra("RechargeType", rechargeType);
        // Starting an activity from a context that is not an Activity needs the new-task flag, for
        // example when the caller is a service or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.family_recharge_confirm_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        imageConfirmTIp = findViewById(R.id.imageConfirmTIp);
        recyclerView = findViewById(R.id.recyclerView);
        fragPay = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.fragPay);
        // The count passed here is fixed at 100 and does not change with the amount picked in the
        // list below.
        fragPay.setLikeCount(100f);
        btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setmButtonStateEnable(false);
        // Registering the id routes clicks on this button to this activity's onClick.
        setOnClickListener(R.id.btnCommit);

        // Levels 0, 1 and 2 select the tip image's state for water, electric and gas. Any other
        // type keeps the layout's default colours and uses level 0.
        switch (getString("RechargeType")) {
            case "water":
                getTitleBar().setBackgroundResource(R.color.recharge_water_color);
                findViewById(R.id.viewBak).setBackgroundResource(R.color.recharge_water_color);
                imageConfirmTIp.getDrawable().setLevel(0);
                break;
            case "electric":
                getTitleBar().setBackgroundResource(R.color.recharge_electric_color);
                findViewById(R.id.viewBak).setBackgroundResource(R.color.recharge_electric_color);
                imageConfirmTIp.getDrawable().setLevel(1);
                break;
            case "gas":
                getTitleBar().setBackgroundResource(R.color.recharge_gas_color);
                findViewById(R.id.viewBak).setBackgroundResource(R.color.recharge_gas_color);
                imageConfirmTIp.getDrawable().setLevel(2);
                break;
            default:
                imageConfirmTIp.getDrawable().setLevel(0);
                break;
        }
        List<String> moneyList = new ArrayList<>();
        moneyList.add("100");
        moneyList.add("200");
        moneyList.add("300");
        moneyList.add("500");
        moneyList.add("1000");
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recharge_money, moneyList) {
            // The selection lives only in this anonymous adapter and starts at 0, so "100" is
            // highlighted when the screen opens.
            int currentChooseIndex = 0;

            @Override
            protected void convert(BaseViewHolder holder, String s) {
                LinearLayout lineItem = holder.getView(R.id.lineItem);
                // The row's position is stored on the view so the click listener, created anew on
                // each bind, reads the position the row has now.
                lineItem.setTag(holder.getAdapterPosition());
                // Every bind first resets the row to the unselected look, because rows are
                // recycled and a reused row could otherwise keep an old highlight.
                lineItem.getBackground().setLevel(0);
                TextView txtMoney = holder.getView(R.id.txtMoney);
                txtMoney.setText(s);
                txtMoney.setTextColor(getResources().getColor(R.color.common_accent_color));
                TextView txtIntegral = holder.getView(R.id.txtIntegral);
                txtIntegral.setTextColor(getResources().getColor(R.color.common_accent_color));
                if (currentChooseIndex == holder.getAdapterPosition()) {
                    lineItem.getBackground().setLevel(1);
                    txtMoney.setTextColor(getResources().getColor(R.color.white));
                    txtIntegral.setTextColor(getResources().getColor(R.color.white));
                }
                lineItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, tapping "500" stores index 3. notifyDataSetChanged then
                        // rebinds every row, so only row 3 gets background level 1 and white text.
                        currentChooseIndex = (int) v.getTag();
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCommit) {
            // The dialog and its view lookups are built only once; the views found here are the
            // ones reused on every later show.
            if (rechargeConfirmInfoDialog == null) {
                rechargeConfirmInfoDialog = new BaseDialog.Builder(getContext())
                        .setContentView(R.layout.dialog_recharge_confirm_info)
                        .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                        .create();
                txtDoalogTitle = rechargeConfirmInfoDialog.findViewById(R.id.txtDoalogTitle);
                txtPayMode = rechargeConfirmInfoDialog.findViewById(R.id.txtPayMode);
                txtZfbOrWxPayHint = rechargeConfirmInfoDialog.findViewById(R.id.txtZfbOrWxPayHint);
                txtZfbOrWxPayMoney = rechargeConfirmInfoDialog.findViewById(R.id.txtZfbOrWxPayMoney);
                txtLikePayMoney = rechargeConfirmInfoDialog.findViewById(R.id.txtLikePayMoney);
                lineLikePay = rechargeConfirmInfoDialog.findViewById(R.id.lineLikePay);
                txtRechargeAccount = rechargeConfirmInfoDialog.findViewById(R.id.txtRechargeAccount);
                txtRechargeCompany = rechargeConfirmInfoDialog.findViewById(R.id.txtRechargeCompany);
                btnPay = rechargeConfirmInfoDialog.findViewById(R.id.btnPay);
                btnPay.setmButtonStateEnable(false);

                // This switch has no default case, so an unknown type leaves whatever title the
                // dialog layout already holds.
                switch (getString("RechargeType")) {
                    case "water":
                        txtDoalogTitle.setText("确认支付水费");
                        break;
                    case "electric":
                        txtDoalogTitle.setText("确认支付电费");
                        break;
                    case "gas":
                        txtDoalogTitle.setText("确认支付燃气费");
                        break;
                }

                // Tapping the title only dismisses the dialog. It stays in the field and is shown
                // again by the next commit click.
                txtDoalogTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rechargeConfirmInfoDialog.dismiss();
                    }
                });
                btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            rechargeConfirmInfoDialog.show();
        }
    }

    /**
     * Nothing is loaded here; the screen works only from the intent extra and the fixed amounts.
     */
    @Override
    protected void initData() {

    }


}
