/*
 * Builds the order-confirmation page from goods read once, at construction, from
 * PlaceOrderActivity.GoodsBean.goodsBean, so that field must be set before this control is
 * created. The plus and minus buttons go through setNum, which keeps the count in range and
 * redraws both the count and the total. The radio group keeps payType in step, and submitOrder
 * posts the order; on success, depending on payType, pay_info goes to WXUtil.wxPay or to
 * PayControl's Alipay flow.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.life.PlaceOrderActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.life.LifeGoodsDetailsBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.control.PayControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.model.MessageEvent
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.WXUtil

import org.greenrobot.eventbus.EventBus

import java.math.BigDecimal

/**
 * 确认订单 (生活): the goods handed over in PlaceOrderActivity.GoodsBean, a count (1 to 99) and the
 * total, and the payment way (position: 0 支付宝, 1 微信). Submitting makes the order
 * (API.LIFE_ORDER_CREATE) and pays it with the order's pay_info; an Alipay payment's outcome is
 * posted as a MessageEvent (code 0 paid), which the screen turns into the success page. WeChat
 * reports its own outcome the same way.
 */
class PlaceOrderControl(activity: AppCompatActivity, httpRequest: HttpRequest, view: View, load: DialogUtils, position: Int) :
    BaseControl() {

    /** Answer of API.LIFE_ORDER_CREATE: the new order and what the payment app needs. */
    class PayInfoBean : BaseBean<PayInfoBean>() {
        var order_id: String? = null
        var pay_info: String? = null
    }

    private val param = HashMap<String, String>()
    private val goods: LifeGoodsDetailsBean = PlaceOrderActivity.GoodsBean.goodsBean
    /**
     * The current count, kept between MIN_NUM and MAX_NUM by setNum.
     */
    private var num = 1
    /**
     * 0 means Alipay and 1 means WeChat; any position other than 1, such as 2, falls back to
     * Alipay.
     */
    private var payType = if (position == 1) 1 else 0

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        loading = load
        viewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_life_place_order, view as ViewGroup, true)
        GlideLoadUtils.getInstance().glideLoad(mActivity, goods.cover,
            viewLayout.findViewById<ImageView>(R.id.img_placeOrder_cover), R.mipmap.loadfail, 5)
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_title).text = goods.title
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_price).text = "￥" + goods.price
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_minus).setOnClickListener { setNum(num - 1) }
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_plus).setOnClickListener { setNum(num + 1) }
        val rgPay = viewLayout.findViewById<RadioGroup>(R.id.rg_placeOrder_pay)
        // The check is set before the listener is attached, so the starting selection comes only
        // from position.
        rgPay.check(if (payType == 1) R.id.rb_placeOrder_wx else R.id.rb_placeOrder_zfb)
        rgPay.setOnCheckedChangeListener { _, checkedId -> payType = if (checkedId == R.id.rb_placeOrder_wx) 1 else 0 }
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_submit).setOnClickListener { submitOrder() }
        // Draws the starting count and total; those fields stay empty until this runs.
        setNum(1)
    }

    private fun setNum(count: Int) {
        // Out-of-range counts are ignored rather than clamped. Minus at 1 asks for 0 and plus at
        // 99 asks for 100; in both cases nothing changes.
        if (count < MIN_NUM || count > MAX_NUM) return
        num = count
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_num).text = num.toString()
        // For example, price "19.90" with count 3 shows 合计：￥59.70.
        viewLayout.findViewById<TextView>(R.id.tv_placeOrder_total).text = "合计：￥" + totalPrice(goods.price, num)
    }

    private fun submitOrder() {
        loadingShow()
        param.clear()
        param["goods_id"] = goods.id
        param["num"] = num.toString()
        // The server gets wx or alipay, taken from payType at the moment of submit.
        param["pay_type"] = if (payType == 1) "wx" else "alipay"
        mHttpRequest.toPostRequest(API.LIFE_ORDER_CREATE, mActivity, param, PayInfoBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // An answer without pay_info ends here with no message, after the dialog has been
                // dismissed.
                val payInfo = (bean.data as PayInfoBean?)?.pay_info ?: return
                if (payType == 1) {
                    WXUtil.wxPay(mActivity, payInfo)
                } else {
                    PayControl(mActivity, object : PayControl.PayBackListener {
                        override fun onPayBackListener(code: String, msg: String?) {
                            // Alipay result 9000 becomes event code 0 (paid). Any other result
                            // code becomes 1, and the message is passed on.
                            EventBus.getDefault().post(MessageEvent(if (code == "9000") 0 else 1, msg))
                        }
                    }).payZFB(payInfo, true)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    companion object {
        const val MIN_NUM = 1
        const val MAX_NUM = 99

        /** price × count to the cent; an unreadable price counts as 0. */
        fun totalPrice(price: String?, count: Int): String {
            // A null or non-numeric price such as "abc" becomes zero, which gives "0.00".
            val unit = price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // BigDecimal keeps the product exact before rounding half up to two places, so 0.125 ×
            // 1 gives 0.13; toPlainString avoids exponent notation.
            return unit.multiply(BigDecimal(count)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        }
    }
}
