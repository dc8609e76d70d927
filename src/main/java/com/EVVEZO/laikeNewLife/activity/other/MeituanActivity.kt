package com.EVVEZO.laikeNewLife.activity.other

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.TakeOutoControl
import kotlinx.android.synthetic.main.activity_take_out_layout.*

/**
 * 美团外卖 (take-out type 2): order with the coupon in the in-app page, copy the share code, or
 * share the poster; TakeOutoControl fetches the take-out links and does each.
 */
class MeituanActivity : BaseActivity() {
    private lateinit var control: TakeOutoControl

    override fun getLayout(): Int {
        return R.layout.activity_take_out_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "美团外卖"
        tv_takeOut_note.text = "领取美团外卖红包后下单，确认收货后可获得补贴"
        control = TakeOutoControl(this, mHttpRequest)
        tv_takeOut_coupon.setOnClickListener { control.couponRedemption(0) }
        tv_takeOut_copy.setOnClickListener { control.copyAmbush() }
        tv_takeOut_share.setOnClickListener { control.sharePosters(0) }
    }

    override fun initData() {
        control.rqData(2, 0)
    }

    fun goBack(v: View) {
        finish()
    }
}
