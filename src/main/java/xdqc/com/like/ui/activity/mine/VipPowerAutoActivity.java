/*
 * Presents a membership purchase screen. A radio group switches between two purchase types, and a
 * tag flow layout shows four card options, two per row, with at most one of them highlighted. The
 * chosen position is kept in tagFlowCurrentIndex, which the adapter, the tag click listener and
 * the radio listener all share. Each change to it is followed by notifyDataChanged, so every tag
 * view is rebuilt and the highlight is redrawn. Picking a tag enables the commit button, and
 * switching the type clears the choice and disables the button again.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public final class VipPowerAutoActivity extends AppActivity {

   private SubmitButton btn_commit;
   /**
    * Index of the highlighted card tag; -1 means no card is chosen, which is the state after
    * creation and after every type switch.
    */
   private int tagFlowCurrentIndex = -1;
    TagFlowLayout flowlayout;
   TagAdapter tagAdapter;
     RadioGroup rg_type;
   int itemWidth = 0;

   @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, VipPowerAutoActivity.class);
        // Starting an activity from a non-Activity context, such as the Application, needs the new
        // task flag, otherwise Android rejects the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, VipPowerActivity.OnVipPowerListener listener) {
        Intent intent = new Intent(activity, VipPowerAutoActivity.class);
        // A RESULT_OK result calls onSucceed and any other result code, including the default from
        // a back press, calls onCancel; with a null listener the result is ignored.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null)return;
            if (resultCode == Activity.RESULT_OK) {
                listener.onSucceed();
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_power_auto_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setmButtonStateEnable(false);
        setOnClickListener(R.id.btn_commit);
        rg_type = findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the purchase type invalidates the chosen card, so the button is
                // disabled and every tag is redrawn without a highlight.
                btn_commit.setEnabled(false);
                tagFlowCurrentIndex = -1;
                tagAdapter.notifyDataChanged();
                if (checkedId == R.id.rb_pin){
                    // The group's background drawable is switched by level: 0 for rb_pin and 1 for
                    // rb_shop.
                    group.getBackground().setLevel(0);
                }else if (checkedId == R.id.rb_shop){
                    group.getBackground().setLevel(1);
                }
            }
        });
        flowlayout = findViewById(R.id.flowlayout);
        List<String> list = new ArrayList<>();
        list.add("月卡");
        list.add("季卡");
        list.add("半年卡");
        list.add("年卡");
        if (itemWidth == 0)
            itemWidth = (DensityUtil.getDensityWidth(getContext()) - DensityUtil.dp2px(getContext(), 40)) / 2;
        flowlayout.setAdapter( tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.flow_checkbox_vip_power, flowlayout, false);
                item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Level 1 of the item background marks the chosen card and level 0 marks all
                // others.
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
                btn_commit.setEnabled(true);
                tagFlowCurrentIndex = position;
                // Rebuilding all tags moves the highlight from the previously chosen position to
                // the clicked one.
                tagAdapter.notifyDataChanged();
                return false;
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
            case R.id.btn_commit:
                break;
        }
    }
}
