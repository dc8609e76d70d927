/*
 * Shows two swipeable tabs, one holding a goods-collection fragment and one holding a
 * shop-collection fragment. initView looks up the tab bar and the pager, then builds the fragments
 * and attaches them to the pager.
 */
package xdqc.com.like.ui.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.fragment.CollectionBusinessesFragment;
import xdqc.com.like.ui.fragment.CollectionGoodsFragment;

public final class CollectionActivity extends AppActivity {

    SlidingTabLayout tablayout;
    ViewPager viewpager;

    /**
     * Titles pair with mFragments by index: the first title labels the goods fragment, the second
     * the shop fragment.
     */
    private String[] mTitles = {"商品收藏", "店铺收藏"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.collection_activity;
    }

    @Override
    protected void initView() {
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        initFrags();
    }

    private void initFrags() {

        mFragments.add(CollectionGoodsFragment.newInstance());
        mFragments.add(CollectionBusinessesFragment.newInstance());

        // setViewPager receives both the titles and the fragments. Their order and their counts
        // must match, so add any new tab to both lists.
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
