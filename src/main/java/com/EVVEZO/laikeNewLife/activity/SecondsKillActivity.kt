/*
 * Hosts a BigKillItemFragment in fl_fragment and passes the extra "position" to it as an argument,
 * with -1 when the extra is absent.
 */
package com.EVVEZO.laikeNewLife.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.fragment.brand.BigKillItemFragment

/**
 * 限时秒杀: the seconds-kill page (BigKillItemFragment). Extra "position" (Int) is the time point
 * to open on.
 */
class SecondsKillActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_fragment_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "限时秒杀"
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of adding a second one.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment) == null) {
            val fragment = BigKillItemFragment()
            val bundle = Bundle()
            bundle.putInt("position", intent.getIntExtra("position", -1))
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment, fragment).commit()
        }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
