/*
 * Takes an order number, trims it, rejects an empty one with a toast, and otherwise posts it. On
 * success a toast confirms the claim and the field is emptied, while the screen stays open for
 * another number. On failure the server message is shown and the input is kept.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.activity_edit_layout.*

/**
 * 找回订单: claims an order the user placed but that was not credited, by its order number
 * ("order_sn").
 */
class BackOrdersActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_edit_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "找回订单"
        et_edit.hint = "请输入订单号"
        tv_edit_hint.text = "下单后未显示在订单列表中的订单，可输入订单号找回"
        tv_edit_submit.setOnClickListener {
            val orderSn = et_edit.text.toString().trim()
            if (TextUtils.isEmpty(orderSn)) {
                CommonUtil.showToast(this, "请输入订单号")
            } else {
                rqRetrieve(orderSn)
            }
        }
    }

    override fun initData() {
    }

    // Sends only "order_sn". Because the screen stays open across claims, param is cleared each
    // time so that a repeated claim never carries an older value.
    private fun rqRetrieve(orderSn: String) {
        param.clear()
        param["order_sn"] = orderSn
        loadingShow()
        mHttpRequest.toPostRequest(API.ORDER_RETRIEVE, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                CommonUtil.showToast(this@BackOrdersActivity, "找回成功")
                // After emptying the field, a second tap on submit hits the empty-input toast
                // instead of posting the same number again.
                et_edit.setText("")
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@BackOrdersActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
