package com.EVVEZO.laikeNewLife.activity.shopping

import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.goods.GoodsDetailsControl34
import kotlinx.android.synthetic.main.activity_shopping_details_layout.*

/**
 * 商品详情: GoodsDetailsControl34 loads and binds the goods. It reads the extras itself: "goodsID"
 * (String), "source" (Int, 1 淘宝 2 京东 3 拼多多 4 唯品会 7 小程序), "supplierCode" (String, source 7),
 * "brandID" (Int), "showCover" and "videoPath" (String). The red part of the bottom bar buys.
 */
class ShoppingDetailsActivity : BaseActivity() {
    private lateinit var control: GoodsDetailsControl34

    override fun getLayout(): Int {
        return R.layout.activity_shopping_details_layout
    }

    override fun initView() {
        control = GoodsDetailsControl34(this, mHttpRequest, window.decorView, loading, intent)
        (tv_goodsDetails_orderFeturn.parent as View).setOnClickListener {
            control.rqBuyData()
        }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
