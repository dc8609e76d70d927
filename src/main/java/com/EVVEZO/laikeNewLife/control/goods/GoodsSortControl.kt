/*
 * Renders one goods list item into a recycled item view and routes taps on it, either to an in-app
 * details screen or, for source 4, to a purchase link fetched from the server. bindView fills
 * text, icons and visibility from a GoodsList. For source 4 it also wires a share button to
 * GoodsShareControl. jumpGoodsDetails picks the route by source, and rqBuyData requests the link,
 * then opens it as a deep link or in a web view. The HttpRequest and the loading dialog are
 * created once in init and reused by every bind, click and callback.
 */
package com.EVVEZO.laikeNewLife.control.goods

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils

class GoodsSortControl(activity: AppCompatActivity) {
    /**
     * Assigned in the init block, which runs after mActivity is initialised. Captured by the share
     * listener and by rqBuyData.
     */
    private var mHttpRequest: HttpRequest
    private val mActivity= activity
    private var loading: DialogUtils
    fun bindView(itemView: View, itemData: GoodsList) {
        val source = itemData.source
        GlideLoadUtils.getInstance().glideLoad(mActivity, itemData.pict_url, itemView.findViewById<ImageView>(R.id.img_goodsDetails_recommend_cover), R.mipmap.loadfail, 5)
        itemView.findViewById<TextView>(R.id.tv_goodsDetails_recommend_title).text = mActivity.getString(R.string.strGoodsName, itemData.title)
        itemView.findViewById<TextView>(R.id.tv_item_goods_shopName).text = itemData.shop_name
        // Source 1 with shop type 1 is shown with the icon at index 0
        var newSource=source;
        if (source==1&&itemData.shop_type==1){
            newSource=0;
        }
        // The source value is used directly as an index into goodsIconSource, so it must lie
        // within that array. For example, source 1 with shop_type 2 uses index 1.
        itemView.findViewById<ImageView>(R.id.img_goodsDetails_recommend_source).setImageResource(ConstantTools.goodsIconSource[newSource])
        itemView.findViewById<TextView>(R.id.tv_in_goods_pric0).text = itemData.qh_final_price
        // The strike-through bit is ORed into the existing paint flags, so other flags are kept.
        // Repeating this on a reused view has no further effect.
        itemView.findViewById<TextView>(R.id.tv_goodsDetails_recommend_originalPrice).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        itemView.findViewById<TextView>(R.id.tv_goodsDetails_recommend_originalPrice).text = mActivity.getString(R.string.strOPrice, itemData.zk_final_price)
        // A non-empty fx_price takes priority; only when it is empty is max_fx_price shown, with a
        // different prefix.
        itemView.findViewById<TextView>(R.id.tv_item_goods_buyReturn).text = if (!TextUtils.isEmpty(itemData.fx_price))
            "消费积分" + itemData.fx_price
        else
            "最高补贴" + itemData.max_fx_price
        val coupon_amount = itemData.coupon_amount;
        // Only the exact strings empty, "0" and "0.00" hide the coupon row, so a value like "0.0"
        // would still show it. The else branch must set VISIBLE again because a recycled view may
        // have been hidden by an earlier item.
        if (TextUtils.isEmpty(coupon_amount)||"0"==coupon_amount||"0.00"==coupon_amount) {
            itemView.findViewById<LinearLayout>(R.id.ll_vouchersAmoun).visibility = View.GONE
        }else{
            itemView.findViewById<TextView>(R.id.tv_item_goods_vouchersAmount).text = mActivity.getString(R.string.strVouchersAmount, coupon_amount)
            itemView.findViewById<LinearLayout>(R.id.ll_vouchersAmoun).visibility = View.VISIBLE
        }
        // Both branches set the visibility of the sales, discount and share views, so a reused
        // view never keeps the layout of its previous item.
        if (source != 4) {
            itemView.findViewById<ImageView>(R.id.img_wph_share).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.ll_discount).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_goodsDetails_recommend_sales).text = mActivity.getString(R.string.strSales, DataTreatiingUtil.intToW(itemData.volume, 1))
            itemView.findViewById<TextView>(R.id.tv_goodsDetails_recommend_sales).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_goodsDetails_recommend_sales).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.ll_discount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_item_goods_discount).text = mActivity.getString(R.string.strDiscount, itemData.discount)
            itemView.findViewById<ImageView>(R.id.img_wph_share).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A new share controller is built on each tap from the item captured at bind
                    // time, sharing this control's HttpRequest.
                    val share = GoodsShareControl(mActivity, mHttpRequest, itemData.gid, itemData.pict_url, itemData.source, itemData.title, itemData.qh_final_price, itemData.zk_final_price, itemData.volume,itemData.coupon_amount,itemData.shop_type,itemData.supplier_code)
                    share.share()
                }

            })
        }
    }


    /**
     * Sources other than 4 open the details screen locally. Source 4 needs a server round trip to
     * get a buy URL first.
     */
    fun jumpGoodsDetails(itemData: GoodsList) {
        if (itemData.source != 4) {
            val intent = Intent(mActivity, ShoppingDetailsActivity::class.java)
            intent.putExtra("goodsID", itemData.gid).putExtra("source", itemData.source)
            // supplierCode is only put when non-empty, so the receiving screen sees no extra at
            // all rather than an empty string.
            if(!TextUtils.isEmpty(itemData.supplier_code)){
                intent.putExtra("supplierCode", itemData.supplier_code)
            }
            mActivity.startActivity(intent)
        } else {
            rqBuyData(itemData.gid, itemData.title,itemData.source)
        }
    }


    /**
     * Sends gid and source as string query parameters. The two callbacks below decide where the
     * user goes next.
     */
    private fun rqBuyData(gid: String, title: String, source: Int) {
        val map = HashMap<String, String>()
        map["gid"] = gid
        map["source"] = source.toString()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_GETPOPURL, this@GoodsSortControl, map, GoodsBuyUrlBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // When data is null, nothing is opened and the loading dialog is left as it is.
                if (bean.data != null) {
                    val buyUrlBean = bean.data as GoodsBuyUrlBean
                    // If the given package is installed, deeplinkUrl is opened with ACTION_VIEW.
                    // Otherwise the plain url is loaded in the in-app web view under the goods
                    // title.
                    if (CommonUtil.checkApkExist(mActivity, "com.achievo.vipshop")) {
                        mActivity.startActivity(Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .setData(Uri.parse(buyUrlBean.deeplinkUrl)))
                    } else {
                        mActivity.startActivity(Intent().setClass(mActivity, PublicWebViewActivity1::class.java).putExtra("webUrl", buyUrlBean.url).putExtra("webTitle", title))
                    }
                    if (loading.isShowing()) {
                        loading.dismiss()
                    }
                }
            }

            // bean may be null here, so the toast text is read with a safe call.
            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(mActivity, bean?.msg)
                if (loading.isShowing()) {
                    loading.dismiss()
                }
            }


        },true,mActivity);
    }



    init {
        mHttpRequest = HttpRequest(mActivity);
        loading = DialogUtils(mActivity);
    }
}
