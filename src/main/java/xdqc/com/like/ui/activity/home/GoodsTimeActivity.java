/*
 * Shows seven tabs, each backed by its own GoodTimeFragment in a ViewPager, with the tab labels
 * restyled after SlidingTabLayout creates them. Each tab title gets a left margin, padding and a
 * level-list background, and the last four characters of the title are drawn smaller. Tab taps,
 * reselects and page swipes all go through toggleStatus, which moves the pager and swaps
 * background levels between the old and new tab using preTabviewIndex.
 */
package xdqc.com.like.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.OnTabWithViewPagerSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.GoodTimeFragment;

public final class GoodsTimeActivity extends AppActivity
       {

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodsTimeActivity.class));
    }
    SlidingTabLayout tablayout;
    ViewPager viewpager;
    /**
     * Starts at 0 to match tab 0, whose background initFrags sets to level 1.
     */
    int preTabviewIndex = 0;
    /**
     * Its length sets how many fragments and tabs are built; the last four characters of each
     * title are shrunk in initFrags.
     */
    private String[] mTitles = {
            "12:00\n正在疯抢", "12:00\n正在疯抢", "12:00\n正在疯抢", "12:00\n正在疯抢",
            "12:00\n正在疯抢","12:00\n正在疯抢","12:00\n正在疯抢"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.goods_time_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,findViewById(R.id.view_top));
        // Turns off dark status bar icons for this screen.
        getStatusBarConfig().statusBarDarkFont(false).init();
        tablayout =  findViewById(R.id.tablayout);
        viewpager =  findViewById(R.id.viewpager);
        setOnClickListener(R.id.img_close);
    }

    @Override
    protected void initData() {
        initFrags();
    }



    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            onLeftClick(view);
        }
    }
    private void initFrags() {
        // One fragment per title, so the tab and page counts match when passed to setViewPager.
        for (int i = 0; i < mTitles.length; i++) {

            mFragments.add(GoodTimeFragment.newInstance());
        }
        tablayout.setViewPager(viewpager, mTitles, this, mFragments);
        // Tab views are the children of the tab layout's first child, a LinearLayout; the same
        // lookup is used again in toggleStatus.
        for (int i = 0; i<((LinearLayout) tablayout.getChildAt(0)).getChildCount();i++)
        {
            View childView = ((LinearLayout) tablayout.getChildAt(0)).getChildAt(i);
            //标签左间距
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            mLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);

            TextView tv = childView.findViewById(R.id.tv_tab_title);
            tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_7),
                    getResources().getDimensionPixelSize(R.dimen.dp_15),
                    getResources().getDimensionPixelSize(R.dimen.dp_7));
            // Each tab gets its own Drawable from a separate getDrawable call, so setting one
            // tab's level leaves the others unchanged.
            tv.setBackground(getResources().getDrawable(R.drawable.level_goods_time_tabview));
            // Level 1 marks the selected tab; only tab 0 starts selected.
            if(i == 0)
                tv.getBackground().setLevel(1);
            Spannable WordtoSpan = new SpannableString(mTitles[i]);
            // For "12:00\n正在疯抢" (length 10) the span covers indices 6 to 10, the four characters
            // after the newline, drawn at 65% size.
            WordtoSpan.setSpan(new RelativeSizeSpan(0.65F),mTitles[i].length()-4, mTitles[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            tv.setText(WordtoSpan);
        }
        // Reselecting also calls toggleStatus, which sets the pager item and level again for the
        // same tab.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                toggleStatus(position);
            }

            @Override
            public void onTabReselect(int position) {
                toggleStatus(position);
            }
        });
        viewpager.addOnPageChangeListener(new OnTabWithViewPagerSelectListener() {
            @Override
            public void onTabWithViewPagerSelect(int position) {
                toggleStatus(position);
            }
        });
    }

    /**
     * Selects the page, marks the new tab with level 1, resets the previous tab to level 0 only
     * when it differs, then stores the new index for the next switch.
     */
    private void toggleStatus(int position) {
        viewpager.setCurrentItem(position);
        View view = ((LinearLayout) tablayout.getChildAt(0)).getChildAt(position);
        TextView tv =  view.findViewById(R.id.tv_tab_title);
        tv.getBackground().setLevel(1);
        if(preTabviewIndex!=position)
        {
            View v = ((LinearLayout) tablayout.getChildAt(0)).getChildAt(preTabviewIndex);
            TextView t =  v.findViewById(R.id.tv_tab_title);
            t.getBackground().setLevel(0);
        }
        preTabviewIndex = position;
    }

}
