/*
 * Confirms an order before payment. PlaceOrderControl is built with the position extra, which is 0
 * when missing. The payment result arrives as a MessageEvent on the main thread, and a successful
 * event opens the payment-success screen and closes this one.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.life.LifeGoodsDetailsBean
import com.EVVEZO.laikeNewLife.control.life.PlaceOrderControl
import com.EVVEZO.laikeNewLife.model.MessageEvent
import com.EVVEZO.laikeNewLife.tools.CommonUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaceOrderActivity : BaseActivity() {
    private lateinit var control: PlaceOrderControl
    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = this.getText(R.string.str_orderConfirmation)
        val position=intent.getIntExtra("position",0)
        control = PlaceOrderControl(this, mHttpRequest, findViewById(R.id.ll_placeOrder), loading,position)
    }

    override fun getLayout() = R.layout.activity_place_order_layout

    override fun initData() {

    }

    /**
     * Process-wide holder for the product being ordered; reading goodsBean before anything assigns
     * it throws.
     */
    object GoodsBean{
        lateinit var goodsBean:LifeGoodsDetailsBean
    }

    /**
     * 支付完成后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun payEventBus(msgEvent: MessageEvent){
        // Code 0 marks success; any other code shows the event's message as a toast.
        if (msgEvent.code==0){
            startActivity(PaySuccessActivity::class.java)
            finish()
        }else{
            CommonUtil.showToast(this,msgEvent.msg)
        }
    }

    fun goBack(v: View) {
        finish()
    }
}
