/*
 * Shows one life goods item, fetched by id, and lets the user buy it. The buy button is wired at
 * construction, but nothing is fetched until the host calls refreshData. A successful answer is
 * stored in goodsData and drawn by bindData, and goBuy hands that stored object to the order
 * screen through a static field. Until the first answer with data arrives, the buy button does
 * nothing.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.life.PlaceOrderActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.life.LifeGoodsDetailsBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils

/**
 * 生活 商品详情 (API.LIFE_GOODS_DETAILS): the goods, its shop (the phone number dials) and its
 * description; buying hands the goods to the order screen (PlaceOrderActivity.GoodsBean).
 */
class LifeGoodsDetailsControl(
    activity: AppCompatActivity,
    httpRequest: HttpRequest,
    view: View,
    load: DialogUtils,
    private val goodsId: String?
) : BaseControl() {

    private val param = HashMap<String, String>()
    /**
     * Holds the last goods drawn. It is set only when an answer carries data, so a later empty
     * answer keeps the earlier goods.
     */
    private var goodsData: LifeGoodsDetailsBean? = null

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        loading = load
        viewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_life_goods_details, view as ViewGroup, true)
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_buy).setOnClickListener { goBuy() }
    }

    fun refreshData() {
        loadingShow()
        param.clear()
        // A null goodsId is sent as an empty id.
        param["id"] = goodsId ?: ""
        mHttpRequest.toGetRequest_T(API.LIFE_GOODS_DETAILS, mActivity, param, LifeGoodsDetailsBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                if (bean.data != null) {
                    goodsData = bean.data as LifeGoodsDetailsBean
                    // Stored before binding, so the buy button works as soon as the page is
                    // filled.
                    bindData(goodsData!!)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, false, mActivity)
    }

    private fun bindData(data: LifeGoodsDetailsBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, data.cover,
            viewLayout.findViewById<ImageView>(R.id.img_lifeGoodsDetails_cover), R.mipmap.loadfail, 0)
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_price).text = "￥" + data.price
        val originalPrice = viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_originalPrice)
        // Strikes through the original price shown next to the current one.
        originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice.text = "￥" + data.original_price
        // Sales are prefixed with 已售, so sales 120 shows 已售120.
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_sales).text = "已售" + data.sales
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_title).text = data.title
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_shopName).text = data.shop_name
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_shopAddress).text = data.shop_address
        val phone = viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_shopPhone)
        phone.text = data.shop_phone
        // Dials the number of the goods bound here; each bind replaces the listener with the newer
        // number.
        phone.setOnClickListener { CommonUtil.callPhone(mActivity, data.shop_phone) }
        // An empty or null description shows nothing; otherwise its HTML is turned into text by
        // CommonUtil.htmlToString.
        viewLayout.findViewById<TextView>(R.id.tv_lifeGoodsDetails_content).text =
            if (TextUtils.isEmpty(data.content)) "" else CommonUtil.htmlToString(data.content)
    }

    private fun goBuy() {
        // Nothing to buy until the goods are loaded.
        val data = goodsData ?: return
        // The goods travel in a static field, not in the Intent, so this field must be set before
        // the order screen starts and reads it.
        PlaceOrderActivity.GoodsBean.goodsBean = data
        mActivity.startActivity(Intent(mActivity, PlaceOrderActivity::class.java).putExtra("position", 0))
    }
}
