/*
 * Renders GoodsList items with item_goods03_layout. Each bind lets GoodsSortControl0 fill the
 * common goods fields and toggles the view-count row by the watch flag passed in at construction.
 * A row tap is routed to GoodsSortControl0.jumpGoodsDetails, and a share icon is shown only when
 * source equals 4. Tapping that icon builds a GoodsShareControl from the item's fields plus the
 * adapter's single HttpRequest, then calls share.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.goods.GoodsShareControl
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl0
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsHotAdatpter(activity: AppCompatActivity, itemsData: MutableList<GoodsList>,watch:Boolean) :
    BaseQuickAdapter<GoodsList, BaseViewHolder>(
        R.layout.item_goods03_layout,itemsData
    ) {
    private val mActivity=activity
    var items: MutableList<GoodsList>
    /**
     * Set once in init from the watch argument and read on every bind.
     */
    private var isWatch:Boolean
    private var mHttpRequest = HttpRequest(activity)
    private val goodsSortControl0=GoodsSortControl0(activity)
    override fun convert(helper: BaseViewHolder, itemData: GoodsList) {
        val itemView = helper.itemView
       // source is read once here and decides below whether this row offers sharing.
       val source=itemData.source
        goodsSortControl0.bindView(itemView,itemData)
        // Visibility is set in both branches because a recycled row would otherwise keep the
        // previous item's setting.
        if (isWatch){
            itemView.findViewById<LinearLayout>(R.id.ll_item_goods_isWatch).visibility=View.VISIBLE
            val tvWatch=itemView.findViewById<TextView>(R.id.tv_item_goods_watch)
            // The count text is DataTreatiingUtil.intToW(browse_num, 1) placed into the
            // strWatchNumber format string.
            tvWatch.setText(mActivity.getString(R.string.strWatchNumber,
                DataTreatiingUtil.intToW(itemData.browse_num,1)))
        }else{
            itemView.findViewById<LinearLayout>(R.id.ll_item_goods_isWatch).visibility=View.GONE
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goodsSortControl0.jumpGoodsDetails(itemData)
            }
        })
        if (source==4){
            itemView.findViewById<ImageView>(R.id.img_wph_share)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                  // Each tap creates a fresh GoodsShareControl. The item's gid, picture, title,
                  // prices, volume, coupon amount, shop type and supplier code are read at the
                  // moment of the tap.
                  GoodsShareControl(
                      mActivity,
                      mHttpRequest,
                      itemData.gid,
                      itemData.pict_url,
                      itemData.source,
                      itemData.title,
                      itemData.qh_final_price,
                      itemData.zk_final_price,
                      itemData.volume,
                      itemData.coupon_amount,
                      itemData.shop_type,
                      itemData.supplier_code
                      ).share()
                    }
                })
            itemView.findViewById<ImageView>(R.id.img_wph_share).visibility=View.VISIBLE
        }else{
            // The hidden icon may keep a listener from an earlier bind, but a GONE view receives
            // no taps.
            itemView.findViewById<ImageView>(R.id.img_wph_share).visibility=View.GONE
        }
    }

    init {
        items = itemsData
        isWatch = watch
    }
}
