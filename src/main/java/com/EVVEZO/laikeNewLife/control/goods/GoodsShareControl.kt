/*
 * Shares one goods item using the details captured at construction. For every source but 4 it
 * builds the share screen's intent and hands the link request to a new GoodsDetailsControl, which
 * opens the screen once the link arrives. For source 4 it chains two requests through one param
 * map and one loading dialog: first the share link, then a POST whose answer is a Base64 poster,
 * decoded to a bitmap and shown in the Vipshop share popup. Each failure dismisses the loader and
 * toasts the server's message.
 */
package com.EVVEZO.laikeNewLife.control.goods

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.activity.shopping.GoodsShareActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsShareDataBean
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ShareTools

import xdqc.com.like.utils.Base64Utils

/**
 * 商品分享 from a goods list row. Vipshop goods (source 4) are shared as a poster the server draws
 * from the goods and its share link; all others open the share screen as the goods details do.
 */
class GoodsShareControl(
    private val mActivity: AppCompatActivity,
    private val mHttpRequest: HttpRequest,
    private val gid: String,
    private val pictUrl: String,
    private val source: Int,
    private val title: String,
    private val qhFinalPrice: String,
    private val zkFinalPrice: String,
    private val volume: Int,
    private val couponAmount: String?,
    private val shopType: Int,
    private val supplierCode: String?
) {
    /**
     * This control's own dialog: shown before the first request and dismissed at whichever step
     * the chain ends.
     */
    private val loading = DialogUtils(mActivity)
    /**
     * Shared by both requests; each one clears it first, so the poster request does not also send
     * gid, source or is_share.
     */
    private val param = HashMap<String, String>()

    fun share() {
        if (source != 4) {
            val shareIntent = Intent(mActivity, GoodsShareActivity::class.java)
                .putExtra("source", source)
                .putExtra("shop_type", shopType)
                .putExtra("goodsID", gid)
                .putExtra("goodsTitle", title)
                .putExtra("zkPric", zkFinalPrice)
                .putExtra("qhPric", qhFinalPrice)
                .putExtra("volume", volume)
                .putExtra("coupon_amount", couponAmount)
                .putStringArrayListExtra("imgArr", arrayListOf(pictUrl))
            // Only source 7 gets the supplier code as an extra; it is also passed to rqShareData
            // below, which sends it when not empty.
            if (source == 7) {
                shareIntent.putExtra("supplierCode", supplierCode)
            }
            // The new GoodsDetailsControl gets no setData; rqShareData works only from the
            // arguments given here.
            GoodsDetailsControl(mActivity, mHttpRequest).rqShareData(gid, source, shareIntent, supplierCode)
            return
        }
        // The loader stays up across both requests.
        if (!loading.isShowing) loading.show()
        param.clear()
        param["gid"] = gid
        param["source"] = source.toString()
        param["is_share"] = "1"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_GETPOPURL, this, param, GoodsBuyUrlBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    // With a link the loader stays up for the poster request; with no data it is
                    // dismissed and nothing is shared, without a toast.
                    rqShareData((bean.data as GoodsBuyUrlBean).url)
                } else if (loading.isShowing) {
                    loading.dismiss()
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                if (loading.isShowing) loading.dismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    private fun rqShareData(qrUrl: String) {
        param.clear()
        param["title"] = title
        param["qh_final_price"] = qhFinalPrice
        param["price"] = zkFinalPrice
        // A null coupon amount is sent as an empty string.
        param["coupon_amount"] = couponAmount ?: ""
        param["img_url"] = pictUrl
        // The share link from the first request, for the poster's code.
        param["qr_url"] = qrUrl
        mHttpRequest.toPostRequest(API.GOODS_SHARE_VIPSONP, this, param, GoodsShareDataBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (loading.isShowing) loading.dismiss()
                if (bean.data != null) {
                    val dataBean = bean.data as GoodsShareDataBean
                    // The poster comes back as Base64 text and is decoded to a bitmap before the
                    // popup is shown.
                    ShareTools.createVipshopPopupShare(mActivity, Base64Utils.base64ToBitmap(dataBean.imgData), source, gid)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                if (loading.isShowing) loading.dismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }
}
