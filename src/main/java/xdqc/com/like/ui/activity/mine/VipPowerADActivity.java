/*
 * Card purchase screen offering four cards in a TagFlowLayout, with a commit button. Every tag
 * gets the same fixed width, computed once from the screen so that two tags fit in a row.
 * tagFlowCurrentIndex holds the chosen card and starts at -1, so no tag is highlighted at first.
 * Tapping a tag enables the commit button, stores the tag's position and redraws the tags with the
 * new highlight. The listener form of start maps the result code to
 * VipPowerActivity.OnVipPowerListener.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import xdqc.com.like.utils.DensityUtil;

/**
 * 去除广告优惠卡购买
 * */
public final class VipPowerADActivity extends AppActivity {

    private SubmitButton btn_commit;

    @Log
    public static void start(Context context) {

            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK before startActivity
            // is called.
            Intent intent = new Intent(context, VipPowerADActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

    }

    @Log
    public static void start(BaseActivity activity, VipPowerActivity.OnVipPowerListener listener) {

        // onSucceed runs only when the activity finishes with RESULT_OK. Leaving with the back key
        // gives RESULT_CANCELED, which calls onCancel, and a null listener is ignored.
        activity.startActivityForResult(new Intent(activity, VipPowerADActivity.class), (resultCode, data) -> {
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



    TagFlowLayout flowlayout;
    /**
     * A value of 0 means the width has not been computed yet; initView fills it in once.
     */
    int itemWidth = 0;
    TagAdapter tagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_power_ad_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setmButtonStateEnable(false);
        setOnClickListener(R.id.btn_commit);

        flowlayout = findViewById(R.id.flowlayout);
        List<String> list = new ArrayList<>();
        list.add("月卡");
        list.add("季卡");
        list.add("半年卡");
        list.add("年卡");

        if (itemWidth == 0) {
            // Half of what remains after 40dp is taken from DensityUtil.getDensityWidth. For
            // example, with a value of 1080 and 40dp equal to 120px, each tag is (1080 - 120) / 2
            // = 480px wide.
            itemWidth = (DensityUtil.getDensityWidth(getContext()) -  DensityUtil.dp2px(getContext(), 40)) / 2;
        }
        flowlayout.setAdapter(tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.flow_checkbox_vip_power, flowlayout, false);
                // New layout params replace the inflated ones, so the computed width is used
                // rather than the width declared in the item layout.
                item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The background's drawable level marks the selected card: level 1 for the chosen
                // position, level 0 for the others.
                if (tagFlowCurrentIndex == position) {
                    item.getBackground().setLevel(1);
                    tagFlowCurrentIndex = position;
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
                // The button stays disabled until the first tag is tapped.
                btn_commit.setEnabled(true);
                tagFlowCurrentIndex = position;
                // notifyDataChanged makes the layout call getView again for every tag, so the old
                // selection drops back to level 0.
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
    }


    /**
     * The initializer runs when the activity is constructed, before initView, so the value is
     * already -1 when the tag views are first built.
     */
    private int tagFlowCurrentIndex = -1;

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btn_commit:
                    break;
                default:
                    break;

            }

    }
}
