/*
 * Shows one life order, fetched by id as soon as the control is built. It reuses
 * OrderListViewControl for the order's row and adds the code, paid price and time. The request
 * carries the owner, and bindData decides whether the refund button is offered. Tapping that
 * button parks the order in a static field before the refund screen starts.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.life.ApplyEfundActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.life.OrderBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 生活 订单详情 (API.LIFE_ORDER_DETAILS): the order's row, its consumption code, paid price and time.
 * A paid, unused order (status 1) may be refunded: the refund screen gets it through
 * ApplyRefundControl.OrderInfo. The answer is dropped once the screen has stopped (owner).
 */
class OrderDetailsControl(
    activity: AppCompatActivity,
    httpRequest: HttpRequest,
    view: View,
    load: DialogUtils,
    private val orderId: String?,
    private val owner: LifecycleOwner
) : BaseControl() {

    /** Answer of API.LIFE_ORDER_DETAILS: the order (its "code" is the consumption code, not the answer's). */
    class OrderDetailsBean : BaseBean<OrderBean>()

    private val param = HashMap<String, String>()
    /**
     * Built once and reused; bindView0 empties its container first, so a second answer replaces
     * the row instead of adding another one.
     */
    private val orderItemControl = OrderListViewControl(activity)

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        loading = load
        viewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_life_order_details, view as ViewGroup, true)
        /**
         * Loading starts here in the constructor, and rqData shows the loading dialog itself, so
         * the host needs no further call.
         */
        rqData()
    }

    private fun rqData() {
        loadingShow()
        param.clear()
        // A null orderId is sent as an empty order_id.
        param["order_id"] = orderId ?: ""
        mHttpRequest.toGetRequest_T(API.LIFE_ORDER_DETAILS, mActivity, param, OrderDetailsBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // An answer without data leaves the page as it was inflated.
                if (bean.data != null) {
                    bindData(bean.data as OrderBean)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity, owner)
    }

    private fun bindData(order: OrderBean) {
        orderItemControl.bindView0(viewLayout.findViewById(R.id.ll_lifeOrderDetails_item), order)
        viewLayout.findViewById<TextView>(R.id.tv_lifeOrderDetails_code).text = "消费码：" + order.code
        viewLayout.findViewById<TextView>(R.id.tv_lifeOrderDetails_payPrice).text = "实付金额：￥" + order.pay_price
        viewLayout.findViewById<TextView>(R.id.tv_lifeOrderDetails_time).text = "下单时间：" + order.add_time
        val refund = viewLayout.findViewById<TextView>(R.id.tv_lifeOrderDetails_refund)
        // Only status 1 offers a refund. Every other status hides the button, which also covers a
        // rebind where the status has changed.
        if (order.status == 1) {
            refund.visibility = View.VISIBLE
            refund.setOnClickListener {
                // Set at tap time, so the refund screen gets the order as last bound. The field
                // must be filled before the activity starts.
                ApplyRefundControl.OrderInfo.orderBean = order
                startActivity(ApplyEfundActivity::class.java)
            }
        } else {
            refund.visibility = View.GONE
        }
    }
}
