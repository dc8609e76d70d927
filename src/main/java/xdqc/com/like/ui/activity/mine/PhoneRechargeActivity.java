/*
 * Builds the screen that confirms a phone recharge order. It shows a Glide-loaded background, a
 * phone number field, a list of fixed amounts, a PayFragment given 100f through setLikeCount, and
 * a commit button. InputTextManager registers btnCommit as the main view for etPhone's input. The
 * amount list is an anonymous adapter that keeps the selected position in its own field. Tapping a
 * row stores that row's position and rebinds every row, so exactly one row is highlighted.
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
import com.hjq.widget.view.SubmitButton;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.ui.fragment.common.PayFragment;

/**
 * 话费充值确定订单
 */
public final class PhoneRechargeActivity extends AppActivity {

    AppCompatImageView viewBak;
    EditText etPhone;
    RecyclerView recyclerView;
    SubmitButton btnCommit;
    PayFragment fragPay;


    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneRechargeActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, otherwise Android
        // refuses to start the activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_recharge_confirm_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        viewBak = findViewById(R.id.viewBak);
        etPhone = findViewById(R.id.etPhone);
        recyclerView = findViewById(R.id.recyclerView);

        btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setmButtonStateEnable(false);
        setOnClickListener(R.id.imageCommunication,R.id.btnCommit);

        // The layout must host a PayFragment under fragPay, or the cast or setLikeCount fails.
        fragPay = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.fragPay);
        fragPay.setLikeCount(100f);

        InputTextManager.with(this)
                .addView(etPhone)
                .setMain(btnCommit)
                .build();


        GlideApp.with(this)
                .load(R.mipmap.ic_phone_recharge_bak)
                .centerCrop()
                .into(viewBak);

        // The amounts are fixed strings shown as they are; the adapter's position, not the text,
        // identifies the selected row.
        List<String> list = new ArrayList<>();
        list.add("100");
        list.add("200");
        list.add("300");
        list.add("500");
        list.add("1000");
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recharge_money, list) {

            // Starts at 0, so the first amount, "100", is highlighted before the user taps
            // anything.
            int currentChooseIndex = 0;

            @Override
            protected void convert(BaseViewHolder holder, String s) {
                LinearLayout lineItem = holder.getView(R.id.lineItem);
                // The tag keeps the row's position so the click listener can tell which row was
                // tapped without holding a reference to the holder.
                lineItem.setTag(holder.getAdapterPosition());
                // Every bind resets the background level and the text colours first. Rows are
                // recycled, so a reused row would otherwise keep the highlight of the row it
                // showed before.
                lineItem.getBackground().setLevel(0);

                TextView txtMoney = holder.getView(R.id.txtMoney);
                txtMoney.setText(s);
                txtMoney.setTextColor(getResources().getColor(R.color.common_accent_color));

                TextView txtIntegral = holder.getView(R.id.txtIntegral);
                txtIntegral.setTextColor(getResources().getColor(R.color.common_accent_color));

                // For example, after the user taps the "500" row, currentChooseIndex is 3. Only
                // the row bound at position 3 gets background level 1 and white text.
                if (currentChooseIndex == holder.getAdapterPosition()) {
                    lineItem.getBackground().setLevel(1);
                    txtMoney.setTextColor(getResources().getColor(R.color.white));
                    txtIntegral.setTextColor(getResources().getColor(R.color.white));
                }

                lineItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Integer tag set in convert is unboxed to int here.
                        currentChooseIndex = (int) v.getTag();
                        // All rows are rebound, not only the tapped one, because the row that was
                        // selected before must also lose its highlight.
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

            default:
                break;
        }

    }
}
