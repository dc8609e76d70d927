/*
 * Shows the refund-application screen. It sets the header title from a string resource, then hands
 * the refund layout container, the shared HTTP request object and the loading indicator to
 * ApplyRefundControl, which drives the screen.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.life.ApplyRefundControl

class ApplyEfundActivity:BaseActivity() {
    private lateinit var control:ApplyRefundControl
    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text=this.getString(R.string.str_applyRefund)

        control= ApplyRefundControl(this,mHttpRequest,findViewById(R.id.ll_life_applyRefund),loading)

    }

    override fun getLayout() = R.layout.activity_life_apply_refund_layout

    override fun initData() {

    }
    fun goBack(v: View) {
        finish()
    }
}
