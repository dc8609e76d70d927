/*
 * Hosts the earnings screen, delegating its content to EarningsControl and asking it to reload
 * each time the activity starts.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.view.View

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.life.EarningsControl

class EarningsActivity:BaseActivity() {
    private lateinit var control: EarningsControl
    override fun initView() {
        control= EarningsControl(this,mHttpRequest,findViewById(R.id.rl_life_earning),loading)
    }


    override fun onStart() {
        super.onStart()
        // control must already be assigned by initView here, because reading an unassigned
        // lateinit property throws.
        control.startRefresh()
    }

    override fun getLayout()= R.layout.activity_earnings_layout

    override fun initData() {

    }
    fun earningsDetail(v: View) {
        startActivity(ReturnsDetailedActivity::class.java)
    }
    fun goBack(v: View) {
        finish()
    }
}
