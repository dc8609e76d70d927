/*
 * Card purchase screen for binding phone numbers. It shows a styled hint about how many numbers
 * are bound, a fixed list of four masked numbers, a phone input, a TagFlowLayout of four cards,
 * and a commit button. InputTextManager controls btn_commit from et_phone's input together with a
 * listener that requires a chosen card. Tapping a card stores its position, redraws the tags and
 * runs that check again. On commit, the entered number must be exactly 11 characters long,
 * otherwise a toast is shown.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.widget.layout.flowlayout.FlowLayout;
import com.hjq.widget.layout.flowlayout.TagAdapter;
import com.hjq.widget.layout.flowlayout.TagFlowLayout;
import com.hjq.widget.view.SubmitButton;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.utils.DensityUtil;

/**
 * 账号装逼优惠卡购买
 * */
public final class VipPowerAccountActivity extends AppActivity {
    private SubmitButton btn_commit;
    TextView txt_account_count_hint;
    RecyclerView recyclerViewPhone;
    EditText et_phone;

    @Log
    public static void start(Context context) {

            Intent intent = new Intent(context, VipPowerAccountActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

    }

    @Log
    public static void start(BaseActivity activity, VipPowerActivity.OnVipPowerListener listener) {

        // onSucceed runs only for RESULT_OK. Any other result calls onCancel, and a null listener
        // is skipped.
        activity.startActivityForResult(new Intent(activity, VipPowerAccountActivity.class), (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onSucceed();
            } else {
                listener.onCancel();
            }
        });
    }



    BaseQuickAdapter phoneAdapter;
    InputTextManager inputTextManager;
    TagFlowLayout flowlayout;
    /**
     * A value of 0 means the tag width is not computed yet.
     */
    int itemWidth = 0;
    TagAdapter tagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_power_account_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setmButtonStateEnable(false);
        setOnClickListener(R.id.btn_commit);

        txt_account_count_hint = findViewById(R.id.txt_account_count_hint);
        // The span offsets fit this exact text: [3,4) is the digit "4" and [14,15) is the digit
        // "1". Both digits get the colour #AE8B69 and 1.5 times the text size. If the text
        // changes, the offsets must move with it.
        SpannableString spanStr = new SpannableString("已绑定4个手机号，剩余绑定数1个");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#AE8B69"))
                , 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new RelativeSizeSpan(1.5f)
                , 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#AE8B69"))
                , 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new RelativeSizeSpan(1.5f)
                , 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_account_count_hint.setText(spanStr);

        //手机输入框
        et_phone = findViewById(R.id.et_phone);
        //已经绑定的手机号码列表
        recyclerViewPhone = findViewById(R.id.recyclerViewPhone);
        // The layout id is 0 because onCreateDefViewHolder is overridden to build each row as a
        // TextView in code, so no layout resource is inflated.
        recyclerViewPhone.setAdapter(phoneAdapter = new BaseQuickAdapter<String, BaseViewHolder>(0) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                // Each row is the TextView created in onCreateDefViewHolder, so itemView can be
                // cast directly.
                TextView view = (TextView) holder.itemView;
                // The item string s is not used; every row shows the same fixed text.
                view.setText("130****0000");
            }

            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView view = new TextView(getContext());
                view.setLayoutParams(layoutParams);
                view.setTextColor(getResources().getColor(R.color.text_color33));
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Passing
                // that value as SP would scale it a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                view.setGravity(Gravity.CENTER);
                return createBaseViewHolder(view);
            }
        });
        List<String> list = new ArrayList<>();
        list.add("130****0000");
        list.add("130****0000");
        list.add("130****0000");
        list.add("130****0000");
        // Four rows, which match the "4" in the hint text above.
        phoneAdapter.addData(list);

        flowlayout = findViewById(R.id.flowlayout);
        List<String> cards = new ArrayList<>();
        cards.add("月卡");
        cards.add("季卡");
        cards.add("半年卡");
        cards.add("年卡");

        if (itemWidth == 0) {
            // Two tags per row: for example, with a width value of 1080 and 40dp equal to 120px,
            // each tag is 480px wide.
            itemWidth = (DensityUtil.getDensityWidth(getContext()) -  DensityUtil.dp2px(getContext(), 40)) / 2;
        }
        flowlayout.setAdapter(tagAdapter = new TagAdapter<String>(cards) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.flow_checkbox_vip_power, flowlayout, false);
                item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Background level 1 marks the chosen card and level 0 the others. Every tag is
                // re-evaluated when notifyDataChanged runs.
                if (tagFlowCurrentIndex == position) {
                    item.getBackground().setLevel(1);
                } else {
                    item.getBackground().setLevel(0);
                }
                TextView txt_title = item.findViewById(R.id.txt_title);
                TextView txt_price = item.findViewById(R.id.txt_price);
                TextView txt_tip = item.findViewById(R.id.txt_tip);
                txt_title.setText(s);
                return item;
            }
        });

        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The highlight follows the card, and the input check below runs again now that
                // a card is picked.
                tagFlowCurrentIndex = position;
                tagAdapter.notifyDataChanged();
                // inputTextManager is assigned further down in initView. A tap can only arrive
                // after initView has returned, so the field is set by then.
                inputTextManager.notifyChanged();
                return false;
            }
        });

        // Built after the tag listener is registered, because that listener reads this field only
        // at click time.
        inputTextManager = InputTextManager.with(this)
                .addView(et_phone)
                .setListener(new InputTextManager.OnInputTextListener() {
                    @Override
                    public boolean onInputChange(InputTextManager manager) {
                        // Returns false while tagFlowCurrentIndex is still -1, so without a chosen
                        // card this check does not pass.
                        return tagFlowCurrentIndex != -1;
                    }
                })
                .setMain(btn_commit)
                .build();
    }


    /**
     * -1 means no card is chosen yet. It is set when the activity is constructed, before initView
     * runs.
     */
    private int tagFlowCurrentIndex = -1;

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            // Checks only the length: "1380013800", which has 10 characters, triggers the toast,
            // and any 11-character text passes.
            if (et_phone.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
        }
    }
}
