/*
 * Runs a refund-application screen for one order. The order comes from the shared OrderInfo holder
 * and is shown in an item view through OrderListViewControl, and a radio group switches between
 * two refund panels. Submitting posts the order id to the refund endpoint while a loading dialog
 * shows. On success the form gives way to a result panel whose link opens MainActivity and
 * finishes this activity.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.MainActivity
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.life.OrderBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil

import java.util.HashMap

class ApplyRefundControl(
    activity: BaseActivity,
    httpRequest: HttpRequest,
    view: View,
    load: DialogUtils
) : BaseControl() {
    object OrderInfo {
        lateinit var orderBean: OrderBean
    }

    /**
     * Captured once at construction, so OrderInfo.orderBean must be assigned before this control
     * is built or the lateinit read throws; later reassignments are not seen.
     */
    private val ret = OrderInfo.orderBean
    private val control = OrderListViewControl(activity as AppCompatActivity)
    private val param = HashMap<String, String>()
    private var pos = 0

    /**
     * The base fields must be set before initRg and initView, because both look up views through
     * viewLayout.
     */
    init {
        viewLayout = view
        mActivity = activity
        loading = load
        mHttpRequest = httpRequest
        initRg()
        initView()
    }

    private fun initRg() {
        viewLayout.findViewById<RadioGroup>(R.id.rg_life_applyRefund)
            .setOnCheckedChangeListener { _, checkedId: Int ->
                if (checkedId > -1) {
                    // Any checked id other than rb_life_refund_0 maps to 1.
                    pos = if (checkedId == R.id.rb_life_refund_0) 0 else 1
                    switchUI()
                }
            }
    }

    /**
     * Nothing calls this at startup, so the first panel visibility comes from the layout itself.
     */
    private fun switchUI() {
        if (pos == 0) {
            viewLayout.findViewById<LinearLayout>(R.id.ll_life_refund_0).visibility = View.VISIBLE
            viewLayout.findViewById<TextView>(R.id.tv_life_refund_1).visibility = View.GONE
        } else {
            viewLayout.findViewById<TextView>(R.id.tv_life_refund_1).visibility = View.VISIBLE
            viewLayout.findViewById<LinearLayout>(R.id.ll_life_refund_0).visibility = View.GONE
        }
    }

    private fun initView() {
        control.bindView0(viewLayout.findViewById(R.id.in_life_applyRefund_item), ret)
        viewLayout.findViewById<TextView>(R.id.tv_life_applyRefund_submit)
            .setOnClickListener { submitApply() }
    }

    private fun submitApply() {
        loadingShow()
        // The map is reused, so clearing it means each submit sends only order_id.
        param.clear()
        param["order_id"] = ret.id
        mHttpRequest?.toPostRequest(API.LIFE_REFUND,mActivity,param,BaseBean::class.java,object :HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                CommonUtil.showToast(mActivity,bean.msg)
                loadingDismiss()
                updateUI()
            }
            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(mActivity,bean?.msg)
            }
        },true,mActivity)
    }

    private fun updateUI() {
        // Hides the form and shows the submitted-result panel, then wires its link.
        viewLayout.findViewById<View>(R.id.in_life_applyRefund).visibility = View.GONE
        viewLayout.findViewById<View>(R.id.in_life_applyRefund_submit).visibility = View.VISIBLE
        viewLayout.findViewById<TextView>(R.id.tv_life_refund_checkOutMoreDeals)
            .setOnClickListener {
                startActivity(MainActivity::class.java)
                mActivity.finish()
            }
    }
}
