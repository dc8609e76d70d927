/*
 * Shows hot-search keys through BaseQuickAdapter, using the same row layout as the other search
 * adapters, and sends taps on a key's text to the supplied listener.
 */
package com.EVVEZO.laikeNewLife.adapter

import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsHotSearchBean
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_search_record_layout.view.*

class TextAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<GoodsHotSearchBean>, private val onItemClick: OnItemClickListenerRV) :
        BaseQuickAdapter<GoodsHotSearchBean, BaseViewHolder>(R.layout.item_search_record_layout, itemsData)
{

    var items: List<GoodsHotSearchBean> = itemsData

    override fun convert(helper: BaseViewHolder, itemData: GoodsHotSearchBean) {

        val itemView = helper.itemView

        itemView.run {
            tv_search_record_name.text = itemData.key
            tv_search_record_name.setOnClickListener {
                // The key is fixed when the row binds, but the position is read from
                // helper.adapterPosition at tap time.
                onItemClick.onItemClickListener(it, helper.adapterPosition, itemData.key)
            }
        }
    }
}
