/*
 * Binds team order rows (OrderListBean) to item_tborder_layout. The type tag depends only on
 * share_uid, and the amount column always shows total_amount. convert fills the views and attaches
 * a copy listener and a row-tap listener. The row-tap listener goes to ShoppingDetailsActivity, or
 * for source 4 goes through rqBuyData, which fetches a buy URL and opens it through an installed
 * app or in PublicWebViewActivity1. The activity, HttpRequest and loading dialog are shared by all
 * rows and callbacks.
 */
package com.EVVEZO.laikeNewLife.adapter.order

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.order.OrderListBean
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.item_tborder_layout.view.*

import xdqc.com.like.utils.ClipboardUtils

class TeamOrderAdapter(activity: AppCompatActivity,itemData: MutableList<OrderListBean>):
    BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_tborder_layout, itemData) {

    /**
     * Used as the context for Glide, the clipboard, toasts and all launched intents.
     */
    private val mActivity: AppCompatActivity = activity

    private val mHttpRequest: HttpRequest = HttpRequest(activity)
    /**
     * Closed by both callbacks, and only while it is showing.
     */
    private val loading = DialogUtils(activity)

    /**
     * Called on every bind; the listeners are replaced each time, so a recycled view acts on its
     * current item.
     */
    override fun convert(helper: BaseViewHolder, itemData: OrderListBean) {
        helper.itemView.run {
            // An empty image URL sets the view to GONE; otherwise the image loads with loadfail as
            // the fallback.
            goods_img.visibility = if (!TextUtils.isEmpty(itemData.goods_img)) {
                GlideLoadUtils.getInstance().glideLoad(mActivity,itemData.goods_img,goods_img,R.mipmap.loadfail,10)
                View.VISIBLE
            }else{
                View.GONE
            }

            // Hidden only when share_uid equals the string "0"; any other value, including an
            // empty one, shows it.
            tv_type.visibility = if (itemData.share_uid == "0") View.GONE else View.VISIBLE

            tv_source_desc.text = itemData.source_desc

            //订单状态文字*
            tv_status_desc.text = itemData.status_desc

            //商品标题
            tv_goods_title.text = itemData.goods_title

            // Two lines are always present, and each optional time adds a line; with both
            // sync_time and settle_time non-empty there are four lines: order number, "…创建",
            // "…同步", "…到账".
            tv_order_sn.text = """订单号：${itemData.order_sn}${"\n"}${itemData.created_at}创建${if (!TextUtils.isEmpty(itemData.sync_time)) "\n${itemData.sync_time}同步" else ""}${if (!TextUtils.isEmpty(itemData.settle_time)) "\n${itemData.settle_time}到账" else ""}"""

            //订单金额*
            tv_pay_price.text = itemData.pay_price
            //销售额
            tv_real_profit_amount.text = itemData.total_amount

            // Copies the raw order_sn whatever the source.
            tv_copyOrderNum.setOnClickListener {
                ClipboardUtils.copyText(mActivity,itemData.order_sn)
                MyToast.showSuccessToast(mActivity,"复制成功")
            }
            // source is read at bind time and tested when the row is tapped.
            val source = itemData.source
            setOnClickListener {
               // Sources 5 and above do nothing when tapped.
               if(source < 5){
                   // "0" means no product id, so an off-shelf toast is shown instead of
                   // navigating.
                   if (itemData.goods_item_id != "0"){
                       when (source) {
                           4 -> {
                               //请求购买链接
                               rqBuyData(itemData.goods_item_id,itemData.goods_title,itemData.source)
                           }
                           else -> {
                               // Extras "goodsID" (String) and "source" (Int) go to the details
                               // screen.
                               val intent = Intent(mActivity, ShoppingDetailsActivity::class.java)
                               intent.putExtra("goodsID", itemData.goods_item_id)
                                   .putExtra("source", itemData.source)
                               mActivity.startActivity(intent)
                           }
                       }

                   }else{
                       CommonUtil.showToast(mActivity, "该商品已下架！")
                   }
               }
            }

        }
    }


    //获取商品购买链接
    private fun rqBuyData(gid: String, title: String, source: Int) {

        // Sent as gid and a decimal source string, e.g. "4".
        val map = HashMap<String, String>()

        map["gid"] = gid
        map["source"] = source.toString()

        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_GETPOPURL,this,map,GoodsBuyUrlBean::class.java,
            object : HttpCallBack {
                // Null data skips every step, including closing the dialog.
                override fun onSuccess(bean: BaseBean<*>) {
                    bean.takeIf {
                        it.data != null
                    }?.apply {
                        // Safe only because GoodsBuyUrlBean was passed as the response class.
                        val goodsInfo = data as GoodsBuyUrlBean
                        // An installed package gets deeplinkUrl through ACTION_VIEW; otherwise url
                        // is loaded in the in-app web view, titled with the item title.
                        if (CommonUtil.checkApkExist(mActivity, "com.achievo.vipshop")) {
                            mActivity.startActivity(
                                Intent()
                                    .setAction(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(goodsInfo.deeplinkUrl))
                            )
                        } else {
                            mActivity.startActivity(
                                Intent()
                                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                                    .putExtra("webUrl", goodsInfo.url)
                                    .putExtra("isHeader", "1")
                                    .putExtra("webTitle", title)
                            )
                        }

                        loading.takeIf {
                            it.isShowing
                        }?.dismiss()
                    }

                }

                // Shows the server message and closes the dialog; bean may be null.
                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(mActivity, bean?.msg)
                    loading.takeIf {
                        it.isShowing
                    }?.dismiss()
                }

            },true,mActivity)

    }

}
