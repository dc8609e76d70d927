/*
 * Hosts five tab fragments in a ViewPager with a row of five text tabs. initView collects the tab
 * views and sends their clicks to onClick, which moves the pager to the matching index. initData
 * builds the fragments and adds a page-change listener that recolours the tabs through selectTab.
 * The order of mTabViews must match the fragments array, because clicks and page changes both map
 * between them by index.
 */
package xdqc.com.like.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.BusinessFrag;
import xdqc.com.like.ui.fragment.HomeFrag;
import xdqc.com.like.ui.fragment.MineFrag;
import xdqc.com.like.ui.fragment.PinFrag;
import xdqc.com.like.ui.fragment.TaskFrag;

/**
 * The library part's home: five tabs (首页, 商家, 拼拼, 任务, 我的) over a bottom bar. Only the shown
 * tab is resumed, so each tab's onFragmentResume runs when it is chosen.
 */
public final class HomeActivity extends AppActivity {

    /**
     * The current tab's text colour; selectTab gives every other tab COLOR_NORMAL.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FC345F");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private ViewPager mViewPager;
    private TextView[] mTabViews;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mTabViews = new TextView[]{
                findViewById(R.id.tv_home_tab_home),
                findViewById(R.id.tv_home_tab_business),
                findViewById(R.id.tv_home_tab_pin),
                findViewById(R.id.tv_home_tab_task),
                findViewById(R.id.tv_home_tab_mine)};
        setOnClickListener(mTabViews);
    }

    @Override
    protected void initData() {
        // Tabs in the bottom bar's order.
        Fragment[] fragments = {
                HomeFrag.newInstance(),
                BusinessFrag.newInstance(),
                PinFrag.newInstance(),
                TaskFrag.newInstance(),
                MineFrag.newInstance()};
        // With the limit equal to the page count, all five fragments stay attached off screen
        // instead of being torn down and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(fragments.length);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so each fragment's
        // resume marks the moment its tab is shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Colours tab 0 to match the page the pager starts on.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mTabViews.length; i++) {
            if (view == mTabViews[i]) {
                // Passing false jumps to the page without a scroll animation; the page-change
                // listener then recolours the tabs.
                mViewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    /**
     * Walks every tab, so exactly one tab gets COLOR_SELECTED when position is 0..4, and none does
     * for any other value.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
