package com.EVVEZO.laikeNewLife.activity.other.ele

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.TakeOutoControl
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_take_out_layout.*

/**
 * 饿了么 (take-out type 1): the coupon (eleme_type 1) or new-retail (eleme_type 2) offer, opened in
 * Taobao, its share code and its poster; TakeOutoControl fetches the links and does each.
 */
class EleActivity : BaseActivity() {
    private lateinit var control: TakeOutoControl
    private val tabsName = arrayOf("饿了么优惠券", "饿了么新零售")

    override fun getLayout(): Int {
        return R.layout.activity_take_out_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "饿了么"
        tv_takeOut_note.text = "领取饿了么红包后下单，确认收货后可获得补贴"
        control = TakeOutoControl(this, mHttpRequest)
        tabs_takeOut.visibility = View.VISIBLE
        for (name in tabsName) {
            tabs_takeOut.addTab(tabs_takeOut.newTab().setText(name))
        }
        tabs_takeOut.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The links of the other offer replace the ones held.
                control.mData = null
                control.rqData(1, tab.position + 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        tv_takeOut_coupon.setOnClickListener { control.couponRedemption(1) }
        tv_takeOut_copy.setOnClickListener { control.copyAmbush() }
        tv_takeOut_share.setOnClickListener { control.sharePosters(1) }
    }

    override fun initData() {
        control.rqData(1, 1)
    }

    fun goBack(v: View) {
        finish()
    }
}
