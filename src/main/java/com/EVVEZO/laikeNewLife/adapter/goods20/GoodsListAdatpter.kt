/*
 * Binds GoodsList20Bean wrappers into item_goods_layout, drawing each row from the wrapper's inner
 * goods object through GoodsSortControl0. The watch flag sets how the row behaves. With it set,
 * the row shows the wrapper's view count and picture, and a tap stores the whole list in
 * ConstantTools and opens TrillActivity at that row. Without it, a tap opens the goods details.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList20Bean
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl0
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.EVVEZO.laikeNewLife.video.activity.TrillActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsListAdatpter(activity: AppCompatActivity, itemsData: MutableList<GoodsList20Bean>, watch:Boolean) :
    BaseQuickAdapter<GoodsList20Bean,  BaseViewHolder>(
        R.layout.item_goods_layout,itemsData
    ) {
    var items: MutableList<GoodsList20Bean>
    private val mActivity=activity
    private var isWatch=watch
    private val goodsSortControl0=GoodsSortControl0(activity)
    override fun convert(helper: BaseViewHolder, itemDatas: GoodsList20Bean) {
        val itemView = helper.itemView
        val itemData=itemDatas.goods
        if (isWatch){
            // This overwrites pict_url on the inner goods object, which stays in the list, and it
            // runs before bindView so the row draws the wrapper's pic. Moving it after bindView
            // would show the old picture.
            itemData.pict_url=itemDatas.pic
            itemView.findViewById<LinearLayout>(R.id.ll_item_goods_isWatch).visibility=View.VISIBLE
            val tvWatch=itemView.findViewById<TextView>(R.id.tv_item_goods_watch)
            tvWatch.setText(mActivity.getString(R.string.strWatchNumber,
                    DataTreatiingUtil.intToW(itemDatas.browse_num,1)))
        }else{
            itemView.findViewById<LinearLayout>(R.id.ll_item_goods_isWatch).visibility=View.GONE
        }
        goodsSortControl0.bindView(itemView,itemData)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isWatch){
                    // The full list is stored before TrillActivity starts, and the intent carries
                    // only the row index as lastPosition.
                    ConstantTools.setGoodsListCake(items)
                    mActivity.startActivity(Intent(mActivity,
                            TrillActivity::class.java)
                            .putExtra("lastPosition",helper.adapterPosition))
                }else{
                    goodsSortControl0.jumpGoodsDetails(itemData);
                }
            }
        })

    }

    init {
        items = itemsData
    }
}
