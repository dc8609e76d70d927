/*
 * Shows one tab of records from MyAssetsPinFrag in a ViewPager under a pull-to-refresh layout,
 * plus an exchange button that opens a bottom dialog listing three amounts. initView registers
 * both action buttons, sets up refresh for the first fragment and then calls initFrags to build
 * the page list. The dialog and its adapter are created on the first exchange tap and then reused,
 * so the chosen amount is kept between openings.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.base.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.MyAssetsPinFrag;

public final class MyAssetsPinActivity extends AppActivity {
    private String[] mTitles = {"兑提记录"};
    /**
     * Index 0 holds the fragment that the refresh listener casts to MyAssetsPinFrag.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Built on the first exchange tap and then reused.
     */
    BaseDialog exchangeDialog;

    SlidingTabLayout tablayout;
    ViewPager viewpager;
    SmartRefreshLayout smartRereshLayout;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAssetsPinActivity.class);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtPinWithDraw:
                break;
            case R.id.txtPinExchange:
                if(exchangeDialog==null){
                    // The fixed amounts listed in the dialog, in display order.
                    List<String> list = new ArrayList<>();
                    list.add("100");
                    list.add("300");
                    list.add("500");
                    exchangeDialog = new BaseDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_pin_money_exchange)
                            .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                            .create();
                    // The list is taken from the dialog's content view and given an adapter over
                    // the three amounts.
                    RecyclerView rvList = exchangeDialog.getContentView().findViewById(R.id.recyclerView);
                    rvList.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pin_money_exchange_money, list) {
                        // The selected row position, shared by every bound row; 0 makes the first
                        // amount selected before any tap.
                        int currentChooseIndex = 0;
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            TextView txtItem = helper.getView(R.id.txtMoney);
                            // The row's position is stored in the tag so the click handler can
                            // read which row was tapped.
                            txtItem.setTag(helper.getAdapterPosition());
                            txtItem.setText(item);
                            // Background level 0 marks a row as unselected and level 1 as
                            // selected; the level is reset first because a recycled row may still
                            // carry level 1 from an earlier binding.
                            txtItem.getBackground().setLevel(0);
                            if(currentChooseIndex == helper.getAdapterPosition()){
                                txtItem.getBackground().setLevel(1);
                            }
                            txtItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the third amount sets the index to 2;
                                    // notifyDataSetChanged then rebinds every row, so the old row
                                    // drops to level 0 and row 2 rises to level 1.
                                    currentChooseIndex = (int) v.getTag();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }

                exchangeDialog.show();

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_pin_activity;
    }

    @Override
    protected void initView() {
        // Both action buttons are routed to onClick.
        setOnClickListener(R.id.txtPinWithDraw,R.id.txtPinExchange);
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        // Refreshes the single page and closes the refresh header as soon as refresh() returns.
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((MyAssetsPinFrag)(mFragments.get(0))).refresh();

                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
            }
        });
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        initFrags();
    }

    private void initFrags(){
        mFragments.add(MyAssetsPinFrag.newInstance());
        // Pairs the single title with the single fragment by index.
        tablayout.setViewPager(viewpager, mTitles, this, mFragments);

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    protected void initData() {
    }
}
