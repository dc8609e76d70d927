/*
 * Hosts a BigKillFragment in fl_fragment; the header shows the extra typeName, or 品牌闪购 when that
 * extra is null or empty.
 */
package com.EVVEZO.laikeNewLife.activity.home

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.fragment.BigKillFragment

/**
 * 品牌闪购: shows BigKillFragment (the seconds-kill page and the brand flash sales by type).
 * Extra "typeName" is the title.
 */
class HomeBrandFlashSalesActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_fragment_layout
    }

    override fun initView() {
        val typeName = intent.getStringExtra("typeName")
        findViewById<TextView>(R.id.tv_header_00_title).text = if (TextUtils.isEmpty(typeName)) "品牌闪购" else typeName
        // Adding is skipped when a fragment already fills the container, as after recreation, so a
        // second one is not stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment, BigKillFragment()).commit()
        }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
