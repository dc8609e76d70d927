/*
 * Creates one FansFragment per tab name, each given a ClassificationListBean under
 * "productCatsBean". It binds them to a ViewPager and sets up the tabs from the pager. The bean
 * list and the fragment list are filled in the same loop, so they share positions.
 */
package com.EVVEZO.laikeNewLife.activity.mine.fans

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.fans.FansFragment
import kotlinx.android.synthetic.main.activity_tabs_layout.*

/**
 * 我的粉丝: a FansFragment per kind of fan; the kind's id (position plus one) is the type the
 * fragment lists.
 */
class FansActivity : BaseActivity() {
    // Tab order fixes the ids: 直邀 gets 1 and 间邀 gets 2, so reordering the array changes which type
    // each fragment lists.
    private val tabsName = arrayOf("直邀", "间邀")
    private val mClassificationListList: MutableList<ClassificationListBean> = ArrayList()
    private val fragments = ArrayList<Fragment>()

    override fun getLayout(): Int {
        return R.layout.activity_tabs_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "我的粉丝"
        for (i in tabsName.indices) {
            val bean = ClassificationListBean()
            bean.name = tabsName[i]
            // The position is stored in id here, where FavoritesActivity stores it in source.
            bean.id = i + 1
            mClassificationListList.add(bean)
            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", bean)
            val fragment = FansFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        vp_page.adapter = LafViewPageAdapter(supportFragmentManager, mClassificationListList, fragments)
        tabs_page.setupWithViewPager(vp_page)
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
