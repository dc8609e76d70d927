/*
 * Shows two tabs backed by MyAssetsShopFrag instances made with arguments 0 and 1, in a ViewPager
 * under a pull-to-refresh layout, and opens MyAssetsGiveShopActivity from the give button. A pull
 * refreshes both pages, not only the visible one, and then closes the refresh header. initView
 * sets the click and refresh listeners before initFrags fills mFragments; the listener reads the
 * list only when a pull happens, after it has been filled.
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
import xdqc.com.like.ui.fragment.MyAssetsShopFrag;

public final class MyAssetsShopActivity extends AppActivity {
    /**
     * Titles pair by index with mFragments: the first title with newInstance(0), the second with
     * newInstance(1).
     */
    private String[] mTitles = {"明细记录","赠送记录"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    SmartRefreshLayout smartRereshLayout;
    SlidingTabLayout tablayout;
    ViewPager viewpager;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAssetsShopActivity.class);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The give button only starts the give activity; nothing is passed to it.
            case R.id.txtGiveShop:
                MyAssetsGiveShopActivity.start(getContext());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_assets_shop_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txtGiveShop);
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        // Both pages are refreshed by fixed indices, so mFragments must keep the two entries in
        // the order initFrags adds them.
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((MyAssetsShopFrag)(mFragments.get(0))).refresh();
                ((MyAssetsShopFrag)(mFragments.get(1))).refresh();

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
        // The adding order fixes the tab order and the indices the refresh listener uses.
        mFragments.add(MyAssetsShopFrag.newInstance(0));
        mFragments.add(MyAssetsShopFrag.newInstance(1));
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
