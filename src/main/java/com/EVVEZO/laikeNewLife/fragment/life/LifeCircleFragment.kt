package com.EVVEZO.laikeNewLife.fragment.life

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.life.EarningsActivity
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.control.life.LifeGoodsItemControl

/**
 * 生活圈 (MainActivity tab 2): the local-life goods of every type, listed by LifeGoodsItemControl,
 * and the way to the life earnings.
 */
class LifeCircleFragment : BaseFragment() {
    private lateinit var control: LifeGoodsItemControl

    override fun getLayout(): Int {
        return R.layout.fragment_life_circle_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewLayout.findViewById<TextView>(R.id.tv_lifeCircle_earnings).setOnClickListener {
            startActivity(EarningsActivity::class.java)
        }
        // No type id: the goods of all types.
        control = LifeGoodsItemControl(activity!!, mHttpRequest, viewLayout.findViewById<LinearLayout>(R.id.ll_lifeGoods), loading, null)
    }

    override fun initData() {
    }
}
