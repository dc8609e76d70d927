/*
 * Shows a single tab of records from a MyAssetsConsumptionFrag inside a ViewPager, under a
 * pull-to-refresh layout. initView first pushes the refresh layout down by the measured title bar
 * height plus the status bar height. It then sets up the refresh listener and calls initFrags
 * last, which fills mFragments and binds the tab strip to the pager. The refresh listener reads
 * mFragments.get(0) only when the user pulls, which is after initFrags has filled the list.
 */
package xdqc.com.like.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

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
import xdqc.com.like.ui.fragment.MyAssetsConsumptionFrag;
import xdqc.com.like.utils.DensityUtil;

public final class MyAssetsConsumptionActivity extends AppActivity {
    private String[] mTitles = {"明细记录"};
    /**
     * Pager pages in tab order; index 0 is the fragment that the refresh listener casts and
     * refreshes.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    SmartRefreshLayout smartRereshLayout;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAssetsConsumptionActivity.class);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_consumption_activity;
    }

    @Override
    protected void initView() {
        // A zero size with UNSPECIFIED lets the title bar measure to its own preferred height,
        // whatever size it currently has.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        getTitleBar().measure(w, h);
        // The top offset in pixels; for example, a 144 px title bar plus a 72 px status bar gives
        // a 216 px top margin.
        int height = getTitleBar().getMeasuredHeight()+DensityUtil.getStatusBarHeight(getContext());
        //给RefreshLayout设置margin
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        // The cast requires the refresh layout's parent to be a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) smartRereshLayout.getLayoutParams();
        layoutParams.setMargins(0,height,0,0);

        // Hands the pull to the first fragment and closes the refresh header as soon as refresh()
        // returns.
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((MyAssetsConsumptionFrag)(mFragments.get(0))).refresh();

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
        mFragments.add(MyAssetsConsumptionFrag.newInstance());
        // Binds the pager and tab strip together, pairing mTitles and mFragments by index (one
        // entry each here).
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
