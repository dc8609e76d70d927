/*
 * Builds a tabbed pager of twelve category pages. initView calls initTabs. For each name in
 * strTabs, initTabs adds a tab, wraps the name in a ClassificationListBean and passes it to a new
 * page under "productCatsBean". Page 0 is a BigKillItemFragment and every other page is a
 * BrandFlashSalesFragment. The bean list and the page list then go to one adapter on the child
 * fragment manager, and the TabLayout is linked to the ViewPager.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.brand.BigKillItemFragment
import com.EVVEZO.laikeNewLife.fragment.brand.BrandFlashSalesFragment
import com.google.android.material.tabs.TabLayout

class BigKillFragment:BaseFragment() {
    private lateinit var viewPagerAdapter: LafViewPageAdapter
    /**
     * Kept in step with fragments: entry i in each list belongs to tab i.
     */
    private val mClassificationListList = ArrayList<ClassificationListBean>()
    private val fragments = ArrayList<Fragment>()
    override fun getLayout(): Int {
        return R.layout.fragmet_bigkill_layout
    }

    override fun initData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initTabs()
    }

    private val strTabs = arrayOf("全部", "猜你喜欢", "女装", "百货", "美食",
            "母婴", "美妆洗护", "鞋靴", "内衣", "男装", "数码家电","箱包配饰")
    private fun initTabs() {
        // The lists live on the fragment instance, so a second call returns here instead of
        // appending a second set of twelve tabs and pages.
        if (fragments.size > 0) return
        for (i in strTabs.indices) {
            val strName = strTabs[i]
            viewLayout.findViewById<TabLayout>(R.id.tabs_bigkill).addTab(viewLayout.findViewById<TabLayout>(R.id.tabs_bigkill).newTab().setText(strName))
            val classificationListBean = ClassificationListBean()
            classificationListBean.name = strName
            mClassificationListList.add(classificationListBean)
            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", classificationListBean)
            // the first tab shows the big-kill list, the others the flash sales
            val fragment: BaseFragment = if (i == 0) {
                BigKillItemFragment()
            } else {
                BrandFlashSalesFragment()
            }
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        viewPagerAdapter = LafViewPageAdapter(childFragmentManager, mClassificationListList, fragments)
        viewLayout.findViewById<ViewPager>(R.id.vp_bigkill).adapter = viewPagerAdapter
        // setupWithViewPager removes the tabs added in the loop and rebuilds them from the
        // adapter's pages.
        viewLayout.findViewById<TabLayout>(R.id.tabs_bigkill).setupWithViewPager(viewLayout.findViewById<ViewPager>(R.id.vp_bigkill))
    }
}
