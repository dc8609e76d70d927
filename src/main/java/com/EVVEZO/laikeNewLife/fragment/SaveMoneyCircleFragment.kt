package com.EVVEZO.laikeNewLife.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.savemoney.SaveMarketingRaterialFragment
import com.EVVEZO.laikeNewLife.fragment.savemoney.SaveOptimizationFragment
import com.google.android.material.tabs.TabLayout

/**
 * 省钱圈 (MainActivity tab 1): two pages, the daily picks (SaveOptimizationFragment) and the
 * marketing material (SaveMarketingRaterialFragment), each with its own category tabs.
 */
class SaveMoneyCircleFragment : BaseFragment() {
    private val strTabs = arrayOf("每日优选", "营销素材")
    private val mClassificationListList = ArrayList<ClassificationListBean>()
    private val fragments = ArrayList<Fragment>()

    override fun getLayout(): Int {
        return R.layout.fragment_save_money_circle_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The pages are made once; a rebuilt view gets a new adapter over the same pages.
        if (fragments.size == 0) {
            for (name in strTabs) {
                val bean = ClassificationListBean()
                bean.name = name
                mClassificationListList.add(bean)
            }
            fragments.add(SaveOptimizationFragment())
            fragments.add(SaveMarketingRaterialFragment())
        }
        val viewPager = viewLayout.findViewById<ViewPager>(R.id.vp_saveMoneyCircle)
        viewPager.adapter = LafViewPageAdapter(childFragmentManager, mClassificationListList, fragments)
        viewLayout.findViewById<TabLayout>(R.id.tabs_saveMoneyCircle).setupWithViewPager(viewPager)
    }

    override fun initData() {
    }
}
