/*
 * initView wires the earnings button and builds a LifeGoodsItemControl over the goods container
 * with a null type id. initData then fetches the types with an empty parameter map and no loading
 * view. It builds one equal-width TextView per type into the types row, and each entry opens
 * LifeGoodsItemActivity with that type's id and name as extras.
 */
package com.EVVEZO.laikeNewLife.fragment.life

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.life.EarningsActivity
import com.EVVEZO.laikeNewLife.activity.life.LifeGoodsItemActivity
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.life.LifeGoodsItemControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 生活圈 (MainActivity tab 2): the goods types (API.LIFE_TYPE_LIST), each opening its own list
 * (LifeGoodsItemActivity), the local-life goods of every type, listed by LifeGoodsItemControl,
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
        rqTypes()
    }

    private fun rqTypes() {
        mHttpRequest.toGetRequest_T(API.LIFE_TYPE_LIST, this, HashMap(), ClassificationListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                val types = viewLayout.findViewById<LinearLayout>(R.id.ll_lifeCircle_types)
                // The row is cleared first, so a second initData replaces the entries instead of
                // appending another set.
                types.removeAllViews()
                // A null data list adds no entries and leaves the row empty.
                for (type in bean.data as List<ClassificationListBean>? ?: ArrayList()) {
                    val entry = TextView(activity)
                    entry.text = type.name
                    entry.gravity = Gravity.CENTER
                    entry.setOnClickListener {
                        // Each listener captures its own type, so a tap always opens the entry
                        // that was tapped, not the last one in the loop.
                        startActivity(Intent(activity, LifeGoodsItemActivity::class.java)
                            .putExtra("typeId", type.id.toString())
                            .putExtra("typeName", type.name))
                    }
                    // Width 0 with weight 1 splits the row evenly; with four types, each entry
                    // takes a quarter of the width.
                    types.addView(entry, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                // On failure the row keeps any entries it already had, and only a toast appears.
                CommonUtil.showToast(activity, bean?.msg)
            }
        }, false, activity)
    }
}
