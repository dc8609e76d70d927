/*
 * Lists recommended goods on a product detail page; a single GoodsSortControl fills each row and
 * handles the tap, after which the hosting activity finishes.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 商品详情推荐列表
 *
 */

class GoodsDetailsRecommendAdatpter(
    var activity: AppCompatActivity,
    itemsData: MutableList<GoodsList>
) :
    BaseQuickAdapter<GoodsList, BaseViewHolder>(R.layout.item_goods02_layout, itemsData) {

    var items: MutableList<GoodsList> = itemsData
    /**
     * Built once per adapter and shared by every row's binding.
     */
    private val control = GoodsSortControl(activity)

    override fun convert(helper: BaseViewHolder, itemData: GoodsList) {
        control.bindView(helper.itemView, itemData)
        //点击跳转到详情
        helper.itemView.setOnClickListener {
            control.jumpGoodsDetails(itemData)
            // Finishing right after jumpGoodsDetails closes the current screen once the jump has
            // been requested.
            activity.finish()
        }
    }

}
