/*
 * Builds one tab per category: a local 全部 entry comes first, then the categories from the server.
 * initTabs runs once the category request ends, whether it succeeds or fails. It makes a
 * PackageMailFragment for each entry, with that entry's bean as the argument, and hands both lists
 * to the pager adapter.
 */
package com.EVVEZO.laikeNewLife.activity.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.home.PackageMailFragment
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.activity_tabs_layout.*

/**
 * 9.9包邮: a PackageMailFragment for "全部" (category 0) and one per goods category.
 */
class HomePackageMailActivity : BaseActivity() {
    private val param = HashMap<String, String>()
    // Also serves as the tab list for LafViewPageAdapter, so its order is the tab order.
    private val mClassificationListList: MutableList<ClassificationListBean> = ArrayList()
    // Filled in step with mClassificationListList: one fragment per entry, at the same index.
    private val fragments = ArrayList<Fragment>()

    override fun getLayout(): Int {
        return R.layout.activity_tabs_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "9.9包邮"
        val all = ClassificationListBean()
        all.name = "全部"
        mClassificationListList.add(all)
    }

    override fun initData() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_TYPE_LIST, this, param, ClassificationListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    // Appended after 全部, so the server's categories follow the first tab in the
                    // order received.
                    mClassificationListList.addAll(bean.data as MutableList<ClassificationListBean>)
                }
                initTabs()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(this@HomePackageMailActivity, bean?.msg)
                // The "全部" page still shows.
                initTabs()
            }
        }, false, this)
    }

    private fun initTabs() {
        for (bean in mClassificationListList) {
            val bundle = Bundle()
            // Each fragment gets its category bean under productCatsBean, the same key
            // HomeTypeDataActivity uses.
            bundle.putSerializable("productCatsBean", bean)
            val fragment = PackageMailFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        vp_page.adapter = LafViewPageAdapter(supportFragmentManager, mClassificationListList, fragments)
        // Called after the adapter is set, so the tab strip is built from that adapter's pages.
        tabs_page.setupWithViewPager(vp_page)
    }

    fun goBack(v: View) {
        finish()
    }
}
