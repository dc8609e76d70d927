/*
 * Shows each vipshop-area product and turns taps into a two-step network flow. A row tap calls
 * rqBuyData with 0 and the share button calls it with 1; rqBuyData shows the loading dialog and
 * fetches the buy URL. With 0 the result opens the deeplink or a web page. With 1 it feeds
 * rqShareData, which posts the share data and opens a share popup with the returned image. The
 * param map is reused by both requests, and every finishing path of either callback dismisses the
 * dialog.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsListBean.ListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsShareDataBean
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_area_vipshop_layout.view.*
import xdqc.com.like.utils.Base64Utils

/**
 * 唯品会专区商品列表展示
 *
 */
class GoodsAreaVipshopAdatpter(
    private val mActivity: AppCompatActivity,
    itemsData: MutableList<ListBean>,
    private val mHttpRequest: HttpRequest,
    private val loading: DialogUtils

) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_area_vipshop_layout, itemsData) {

    /**
     * Refers to the list passed to the constructor.
     */
    var items: MutableList<ListBean> = itemsData

    /**
     * One map is reused by both requests and cleared before each, so gid and is_share from
     * rqBuyData are not sent by rqShareData.
     */
    private val param = HashMap<String, String>()

    override fun convert(helper: BaseViewHolder, itemData: ListBean) {

        helper.itemView.apply {

            GlideLoadUtils.getInstance()
                .glideLoad(mActivity, itemData.pict_url, img_item_hot_cover, R.mipmap.loadfail, 5)

            tv_hotStyle_name.text = itemData.title    //商品名称
            tv_shopName.text = itemData.shop_name    //店铺名称
            // The discount gets a 折 suffix, e.g. "3.5" becomes "3.5 折"; below, a null or empty
            // fx_price falls back to the maximum subsidy, e.g. max_fx_price "12" shows "最高补贴12".
            tv_vouchers_pric.text = "${itemData.discount} 折"    //商品折扣

            //商品补贴金额
            tv_cashBack_pric.text =
                if (!TextUtils.isEmpty(itemData.fx_price)) "补贴金${itemData.fx_price}" else "最高补贴${itemData.max_fx_price}"

            // This is set on every bind, so a recycled row still gets the strike-through on the
            // original price.
            tv_hotStyle_originalPrice.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG    // 原价设置中划线

            tv_hotStyle_originalPrice.text = "￥${itemData.reserve_price}"    //原价
            tv_hotStyle_price.text = itemData.qh_final_price    //限时抢购价格

            //商品点击

            setOnClickListener {
                // A row tap requests the buy URL with is_share 0, which leads to the product page.
                rqBuyData(itemData, 0)
            }
            //分享
            ll_share_vipsonp.setOnClickListener { rqBuyData(itemData, 1) }
        }
    }

    //获取url
    private fun rqBuyData(itemData: ListBean, isShare: Int) {

        // The dialog is shown only if it is hidden, so a second tap before a reply does not show
        // it again; the callbacks below must dismiss it.
        if (!loading.isShowing) loading.show()
        param.clear()
        param["gid"] = itemData.gid
        param["is_share"] = isShare.toString()

        // This is a GET for the buy URL; onSuccess branches on isShare, and onFailed toasts the
        // server message and hides the dialog.
        mHttpRequest.toGetRequest_T(
            API.ACCOUNT_GOODS_GETPOPURL,
            this,
            param,
            GoodsBuyUrlBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (bean.data != null) {
                        // The cast relies on the response data being the GoodsBuyUrlBean class
                        // passed above.
                        val dataBean = bean.data as GoodsBuyUrlBean
                        if (isShare == 0) {//跳转商品详情页
                            // If checkApkExist reports the package present, deeplinkUrl opens with
                            // ACTION_VIEW; otherwise url opens in PublicWebViewActivity1 with
                            // isHeader "1" and the item title.
                            if (CommonUtil.checkApkExist(mActivity, "com.achievo.vipshop")) {
                                val intent = Intent()
                                    .setAction(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(dataBean.deeplinkUrl))
                                mActivity.startActivity(intent)
                            } else {
                                val intent = Intent()
                                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                                    .putExtra("webUrl", dataBean.url)
                                    .putExtra("isHeader", "1")
                                    .putExtra("webTitle", itemData.title)
                                mActivity.startActivity(intent)
                            }

                            // The dialog is dismissed only in the open-page branch; in the share
                            // branch it stays up until rqShareData's callback ends.
                            if (loading.isShowing) loading.dismiss()
                        } else {
                            //去分享商品
                            rqShareData(
                                itemData.title,
                                itemData.qh_final_price,
                                itemData.reserve_price,
                                itemData.discount,
                                itemData.pict_url,
                                dataBean.url,
                                itemData.source,
                                itemData.gid
                            )
                        }
                    } else if (loading.isShowing) loading.dismiss()
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(mActivity, bean?.msg)
                    if (loading.isShowing) loading.dismiss()
                }
            },
            true,
            mActivity
        )

    }

    /**
     * Posts the product fields plus the buy URL as qr_url; the caller passes the item's discount
     * as coupon_amount and reserve_price as price, while source and gid are not sent and go only
     * to the popup.
     */
    private fun rqShareData(
        title: String,
        qh_final_price: String,
        price: String,
        coupon_amount: String,
        img_url: String,
        qr_url: String,
        source: Int,
        gid: String
    ) {

        param.clear()
        param["title"] = title
        param["qh_final_price"] = qh_final_price
        param["price"] = price
        param["coupon_amount"] = coupon_amount
        param["img_url"] = img_url
        param["qr_url"] = qr_url


        mHttpRequest.toPostRequest(
            API.GOODS_SHARE_VIPSONP,
            this,
            param,
            GoodsShareDataBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (bean.data != null) {
                        val dataBean = bean.data as GoodsShareDataBean
                        // imgData is decoded from Base64 to a Bitmap and handed to the share popup
                        // together with source and gid.
                        ShareTools.createVipshopPopupShare(
                            mActivity,
                            Base64Utils.base64ToBitmap(dataBean.imgData),
                            source,
                            gid
                        )
                    }

                    // The dialog is dismissed whether or not data came back, ending the dialog
                    // that rqBuyData showed.
                    if (loading.isShowing) loading.dismiss()
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    if (loading.isShowing) loading.dismiss()
                    CommonUtil.showToast(mActivity, bean?.msg)
                }
            },
            true,
            mActivity
        )
    }
}
