/*
 * Static screen that shows the rebate rules layout; initView sets the header title, and goBack
 * closes the activity.
 */
package com.EVVEZO.laikeNewLife.activity

import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import kotlinx.android.synthetic.main.activity_rebate_rules_layout.*

class RebateRulesActivity : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_rebate_rules_layout
    }

    override fun initView() {
        tv_header_00_title.setText("返利规则")
    }

    override fun initData() {

    }

    fun goBack(v : View){
        this.finish()
    }
}
