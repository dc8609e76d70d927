/*
 * Shows a zone screen with two fixed tabs and makes no network request of its own; initData is
 * empty. initView sets the title, binds the pager and tab views, and builds the tabs. Each tab
 * gets a locally made ClassificationListBean with its label, source 4 and its position as cat_id,
 * which is passed to a ZoneGoodsVipshopFragment. The search bar opens SearchPageActivity with
 * source 4.
 */
package com.EVVEZO.laikeNewLife.activity.shoprebate

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SearchPageActivity
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.shoprebate.ZoneGoodsVipshopFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_area_vipshop_layout.*

class AreaVipshopActivity : BaseActivity() {

    private val fragments = ArrayList<Fragment>()
    private val mClassificationListList: MutableList<ClassificationListBean> = ArrayList()


    private lateinit var viewPagerAdapter: LafViewPageAdapter
    private lateinit var mViewPager: ViewPager
    private lateinit var tabs: TabLayout

    // The tabs are built in this order, and each label's position becomes its cat_id: "0" for the
    // first label and "1" for the second.
    private val tabsName = arrayOf("高佣补贴金","爆款推荐")

    override fun initView() {

        tv_header_00_title!!.text = intent.getStringExtra("typeName")

        mViewPager = findViewById(R.id.vp_view_area)
        tabs = findViewById(R.id.tabs_area)

        initTabs()

        ll_home_searcha.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                startActivity(Intent()
                        .setClass(this@AreaVipshopActivity, SearchPageActivity::class.java)
                        .putExtra("source", 4))
            }

        })

    }


    private fun initTabs() {

        // If fragments already exist, the method returns, so a repeated call adds no duplicate
        // tabs or pages.
        if (fragments.size > 0) return

        //初始化分类标签
        tabsName.forEachIndexed { index, s ->
            //给tab赋值
            tabs.addTab(tabs.newTab().setText(s))

            val bean = ClassificationListBean()
            bean.name = s
            bean.source = 4
            bean.cat_id = index.toString()
            mClassificationListList.add(bean)

            val bundle = Bundle()
            // Because the guard ensures the list started empty, mClassificationListList[index] is
            // the bean just added.
            bundle.putSerializable("productCatsBean", mClassificationListList[index])
            val fragment = ZoneGoodsVipshopFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // The bean list and the fragments list are filled in the same order, so each tab lines up
        // with its page.
        viewPagerAdapter = LafViewPageAdapter(supportFragmentManager, mClassificationListList, fragments)
        mViewPager.adapter = viewPagerAdapter
        tabs.setupWithViewPager(mViewPager)
    }

    /*---------------------------------------------------事件---------------------------------------------------*/
    fun goBack(v: View) {
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_area_vipshop_layout
    }

    override fun initData() {

    }

}
