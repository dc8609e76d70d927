/*
 * Shows the pin page: a collapsing header above a three-tab ViewPager of child fragments, wrapped
 * in a pull-to-refresh layout. initView wires views and listeners, and initData then builds the
 * child fragments and binds them to the tab strip, so mFragments is empty until initData has run.
 * Two places write the tab strip's LinearLayout margins: the app bar offset listener scales them
 * smoothly, and the scrim callback sets them to zero or to full size. Pulling to refresh tells the
 * first two children to scroll back to the top.
 */
package xdqc.com.like.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.TitleBarFragment;
import xdqc.com.like.other.AppBarStateChangeListener;
import xdqc.com.like.ui.activity.BrowserActivity;
import xdqc.com.like.ui.activity.HomeActivity;
import xdqc.com.like.ui.activity.pin.IntegralRecordActivity;
import xdqc.com.like.ui.activity.pin.PinRecordActivity;
import xdqc.com.like.utils.DensityUtil;
import xdqc.com.like.widget.XCollapsingToolbarLayout;

/**
 * 拼
 */
public final class PinFrag extends TitleBarFragment<HomeActivity>  implements XCollapsingToolbarLayout.OnScrimsListener {


    /**
     * Tab titles, matched by index to the fragments added in initFrags; both must keep three
     * entries in the same order.
     */
    private String[] mTitles = {
            "来拼金",
            "购物卡",
            "再消费"
    };
    /**
     * Filled in initFrags: index 0 is a PinMoneyFrag and indexes 1 and 2 are PinShopFrags, which
     * the casts in the refresh listener rely on.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    SmartRefreshLayout smartRereshLayout;
    private AppBarLayout appbar;
    private XCollapsingToolbarLayout mCollapsingToolbarLayout;

    public static PinFrag newInstance() {
        return new PinFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pin;
    }

    @Override
    protected void initView() {
        // Sets light status bar text, then uses ImmersionBar to pad the top view for the status
        // bar.
        getStatusBarConfig().statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(getAttachActivity(), findViewById(R.id.view_top));
         appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            // Taken from tablayout on the first callback, then changed in place on every later
            // callback.
            LinearLayout.LayoutParams params;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                super.onStateChanged(appBarLayout, state, verticalOffset);
                // tablayout is read only inside this callback, so it must already be assigned
                // further down in initView before any offset change arrives.
                if (params == null) {
                    params = (LinearLayout.LayoutParams) tablayout.getLayoutParams();
                }
                // The scale factor falls from 1 as the bar collapses. An offset of 0 gives 1.0. If
                // the total scroll range plus the dimension adds up to 200 px, an offset of -100
                // gives 0.5, which halves every margin below.
                float percentage = (1.0f - Math.abs(verticalOffset) * 1.0f / (appbar.getTotalScrollRange() + getResources().getDimensionPixelSize(R.dimen.dp_m_20)));
                Log.e("onStateChanged=======", "percentage===" + percentage);

                params.setMargins((int) (getResources().getDimensionPixelSize(R.dimen.dp_10) * percentage),
                        (int) (getResources().getDimensionPixelSize(R.dimen.dp_m_20) * percentage),
                        (int) (getResources().getDimensionPixelSize(R.dimen.dp_10) * percentage),
                        0);
                tablayout.setLayoutParams(params);

            }

        });
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_frag_pin_bar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        FrameLayout.LayoutParams smartRereshLayoutLayoutParams = (FrameLayout.LayoutParams) smartRereshLayout.getLayoutParams();
        // Moves the refresh layout down by the fixed dimension plus the status bar height, so it
        // starts below the top title area.
        smartRereshLayoutLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_40) + DensityUtil.getStatusBarHeight(getContext()), 0, 0);
        smartRereshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((PinMoneyFrag) mFragments.get(0)).refresh();
                ((PinShopFrag) mFragments.get(1)).refresh();
                if (smartRereshLayout != null) {
                    smartRereshLayout.finishRefresh();
                }
            }
        });
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        setOnClickListener(R.id.txt_pin_record,
                R.id.txt_pin_rule,
                R.id.txtIntegralRecord,
                R.id.txtGetIntegral);
    }

    @Override
    protected void initData() {
        initFrags();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of whatever the base fragment reports.
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_pin_record) {
            startActivity(PinRecordActivity.class);
        } else if (id == R.id.txt_pin_rule) {
            BrowserActivity.start(getActivity(), "https://www.baidu.com/");
        } else if (id == R.id.txtIntegralRecord) {
            startActivity(IntegralRecordActivity.class);
        } else if (id == R.id.txtGetIntegral) {
            startActivity(IntegralRecordActivity.class);
        }
    }

    private void initFrags() {
        mFragments.add(PinMoneyFrag.newInstance());
        mFragments.add(PinShopFrag.newInstance());
        mFragments.add(PinShopFrag.newInstance());
        // Binds the three fragments and their titles to the pager in one call; the tab listener
        // below has empty callbacks.
        tablayout.setViewPager(viewpager, mTitles, getActivity(), mFragments);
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
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // When the scrim is shown, all margins go to zero. When it is hidden, they return to the
        // full values the offset listener gives at percentage 1.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tablayout.getLayoutParams();
        layoutParams.setMargins(shown ? 0 : getResources().getDimensionPixelSize(R.dimen.dp_10),
                shown ? 0 : getResources().getDimensionPixelSize(R.dimen.dp_m_20),
                shown ? 0 : getResources().getDimensionPixelSize(R.dimen.dp_10), 0);
        tablayout.setLayoutParams(layoutParams);
    }
}
