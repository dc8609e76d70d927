/*
 * Fills one favourites row per convert call and records which rows the user has ticked. The check
 * box writes selectedMap, and whoever owns the list reads it to find the entry ids to delete.
 * After changing the map, the owner calls updateSelectNumber so every visible box is redrawn. Keys
 * are list positions, so they match the rows only while the list keeps its order.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.collect.CollectionListBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 商品收藏 list with a check box per row. selectedMap holds the checked rows: position in the list
 * to the collection entry's id (what deleting sends). A tap on the row opens the goods.
 */
class GoodsFavoritesAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<CollectionListBean>) :
    BaseQuickAdapter<CollectionListBean, BaseViewHolder>(R.layout.item_goods_favorites_layout, itemsData) {

    val selectedMap = LinkedHashMap<Int, String>()

    override fun convert(holder: BaseViewHolder, item: CollectionListBean) {
        // Header views are subtracted so the key is the index in the data list. For example, with
        // one header, adapter position 3 becomes key 2.
        val position = holder.adapterPosition - headerLayoutCount
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.pict_url, holder.getView<ImageView>(R.id.img_favorites_cover), R.mipmap.loadfail, 5)
        holder.setText(R.id.tv_favorites_title, item.title)
            .setText(R.id.tv_favorites_price, "￥" + item.qh_final_price)
            .setText(R.id.tv_favorites_originalPrice, "￥" + item.zk_final_price)
        // The assignment makes strike-through the only paint flag on this view.
        holder.getView<TextView>(R.id.tv_favorites_originalPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        val coupon = item.coupon_amount
        // The coupon text is blank when the amount is empty, "0" or "0.00". An amount of "5" shows
        // "券￥5".
        holder.setText(R.id.tv_favorites_coupon,
            if (TextUtils.isEmpty(coupon) || coupon == "0" || coupon == "0.00") "" else "券￥$coupon")
        val checkBox = holder.getView<CheckBox>(R.id.cb_favorites_select)
        // The old listener is detached first. Rows are recycled, and setting isChecked would
        // otherwise fire the previous row's listener and add or remove that row's position in the
        // map.
        checkBox.setOnCheckedChangeListener(null)
        // The ticked state comes from the map, not from the reused view.
        checkBox.isChecked = selectedMap.containsKey(position)
        // The lambda captures this bind's position and entry id.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedMap[position] = item.id.toString() else selectedMap.remove(position)
        }
        holder.itemView.setOnClickListener {
            val intent = Intent(mActivity, ShoppingDetailsActivity::class.java)
                .putExtra("goodsID", item.gid)
                .putExtra("source", item.source)
            // The supplierCode extra is added only when the entry has one.
            if (!TextUtils.isEmpty(item.supplier_code)) {
                intent.putExtra("supplierCode", item.supplier_code)
            }
            mActivity.startActivity(intent)
        }
    }

    /** Shows the rows' check boxes as selectedMap now has them. */
    fun updateSelectNumber() {
        // Rebinds every row, so each box is set again from selectedMap.
        notifyDataSetChanged()
    }
}
