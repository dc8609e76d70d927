/*
 * Shows the earnings breakdown screen opened from the earnings page. It sets the header title from
 * a string resource and lets EarningsDetailsControl fill the details container, using the shared
 * request object and loading indicator.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.life.EarningsDetailsControl

class ReturnsDetailedActivity : BaseActivity() {
    private lateinit var control: EarningsDetailsControl
    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = this.getString(R.string.str_earningsDetail)
        control = EarningsDetailsControl(this, mHttpRequest, findViewById(R.id.ll_lifeEarningsDetails), loading)
    }

    override fun getLayout() = R.layout.activity_life_returnsdetailed_layout

    override fun initData() {

    }

    fun goBack(v: View) {
        finish()
    }
}
