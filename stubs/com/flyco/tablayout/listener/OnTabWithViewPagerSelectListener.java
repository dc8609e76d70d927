// Stands for the FlycoTabLayout listener (not in the 3.0.0 AAR) of a tab chosen by swiping the ViewPager; added to the ViewPager as its page listener.
package com.flyco.tablayout.listener;

import androidx.viewpager.widget.ViewPager;

public interface OnTabWithViewPagerSelectListener extends ViewPager.OnPageChangeListener {

    void onTabWithViewPagerSelect(int position);

    @Override
    default void onPageSelected(int position) {
        onTabWithViewPagerSelect(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
