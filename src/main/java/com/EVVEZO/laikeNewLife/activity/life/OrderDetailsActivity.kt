/*
 * Shows one order's details, keyed by the orderId intent extra. A non-empty id is handed to
 * OrderDetailsControl along with the container and this activity.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.text.TextUtils
import android.view.View

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.life.OrderDetailsControl
import com.EVVEZO.laikeNewLife.tools.CommonUtil

class OrderDetailsActivity: BaseActivity() {
    private lateinit var control: OrderDetailsControl
    override fun initView() {
        val orderId=intent.getStringExtra("orderId")
        if (!TextUtils.isEmpty(orderId)){
            control= OrderDetailsControl(this,mHttpRequest,findViewById(R.id.ll_lifeOrderDetails),loading,orderId,this)
        }else{
            // Without an id, the screen shows an error toast and closes itself, leaving control
            // unassigned.
            CommonUtil.showToast(this,"参数非法！")
            finish()
        }

    }

    override fun getLayout()= R.layout.activity_order_details_layout

    override fun initData() {

    }
    fun goBack(v: View) {
        finish()
    }
}
