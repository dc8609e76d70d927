package com.EVVEZO.laikeNewLife.adapter

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.bean.home.HomeTypesBean
import com.EVVEZO.laikeNewLife.control.SiteControl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页分类 grid: each type's icon (its id is the drawable) and name. A tap opens what the name
 * stands for, the same way the home sites do (SiteControl).
 */
class TypesAdapter(itemsData: MutableList<HomeTypesBean>, private val mActivity: AppCompatActivity) :
    BaseQuickAdapter<HomeTypesBean, BaseViewHolder>(R.layout.item_site_layout, itemsData) {

    private val siteControl = SiteControl(mActivity)

    override fun convert(holder: BaseViewHolder, item: HomeTypesBean) {
        holder.getView<ImageView>(R.id.img_site).setImageResource(item.id)
        holder.setText(R.id.tv_site, item.name)
        holder.getView<View>(R.id.img_type_new).visibility = View.GONE
        holder.itemView.setOnClickListener {
            val site = SiteBean()
            site.title = item.name
            site.name = item.name
            siteControl.setClickListener(site)
        }
    }
}
