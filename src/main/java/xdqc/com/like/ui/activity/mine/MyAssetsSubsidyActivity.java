/*
 * Shows two tabs backed by MyAssetsSubsidyFrag instances made with arguments 0 and 1, in a
 * ViewPager under a pull-to-refresh layout, with a withdraw button routed to onClick. initView
 * looks up all three views first, then registers the click and refresh listeners, and calls
 * initFrags last to fill mFragments and bind the tab strip. Each pull refreshes both pages and
 * then closes the refresh header.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.MyAssetsSubsidyFrag;

public final class MyAssetsSubsidyActivity extends AppActivity {
    /**
     * Paired by index with mFragments: the first title with newInstance(0), the second with
     * newInstance(1).
     */
    private String[] mTitles = {"结算明细","提现记录"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    SmartRefreshLayout smartRereshLayout;
    SlidingTabLayout tablayout;
    ViewPager viewpager;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAssetsSubsidyActivity.class);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtWithDraw:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_subsidy_activity;
    }

    @Override
    protected void initView() {
        // The views are fetched before any listener is set, so initFrags finds tablayout and
        // viewpager ready.
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);


        setOnClickListener(R.id.txtWithDraw);
        // The refresh calls both fragments by fixed indices 0 and 1, so the list must hold two
        // entries; a shorter list would throw IndexOutOfBoundsException on a pull.
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((MyAssetsSubsidyFrag)(mFragments.get(0))).refresh();
                ((MyAssetsSubsidyFrag)(mFragments.get(1))).refresh();
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
            }
        });
        initFrags();
    }

    private void initFrags(){
        // The adding order sets the tab order and the indices used by the refresh listener.
        mFragments.add(MyAssetsSubsidyFrag.newInstance(0));
        mFragments.add(MyAssetsSubsidyFrag.newInstance(1));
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
