/*
 * Shows classification entries in a RecyclerView, each with a name and an icon, and turns a tap on
 * an entry into starting another activity. The entry's name picks the target: three fixed names
 * open their own screens, and every other name opens HomeTypeDataActivity with the name and id as
 * extras. The items list is read afresh on each count and bind, so replacing it shows only after a
 * notify call.
 */
package com.EVVEZO.laikeNewLife.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.home.HomeBrandFlashSalesActivity
import com.EVVEZO.laikeNewLife.activity.home.HomeTypeDataActivity
import com.EVVEZO.laikeNewLife.activity.mine.BackOrdersActivity
import com.EVVEZO.laikeNewLife.activity.mine.FavoritesActivity
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import kotlinx.android.synthetic.main.item_classification_layout.view.*

class ClassificationAdapter(itemsData: List<ClassificationListBean>, private val mActivity: AppCompatActivity) :
        RecyclerView.Adapter<ClassificationAdapter.ViewHolder>() {

    var items: List<ClassificationListBean> = itemsData

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_classification_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }


    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val listBean = items[position]

        holder.itemView.run {

            tv_classification_name.text = listBean.name
            GlideLoadUtils.getInstance().glideLoad(mActivity, listBean.icon, img_classification_icon, R.mipmap.loadfail, 10
            )

            // listBean is captured at bind time, so a tap opens the screen for the entry this row
            // showed when it was last bound.
            setOnClickListener {
                // Matching is on the exact display name, so an entry whose name differs even
                // slightly falls through to the else branch.
                when (listBean.name) {
                    "收藏夹" -> {
                        mActivity.startActivity(
                                Intent().setClass(mActivity, FavoritesActivity::class.java)
                        )
                    }
                    "品牌闪购" -> {
                        // This screen receives only typeName, while the else branch also sends
                        // classId.
                        mActivity.startActivity(
                                Intent().setClass(mActivity, HomeBrandFlashSalesActivity::class.java)
                                        .putExtra("typeName", listBean.name)
                        )
                    }
                    "找回订单" -> {
                        mActivity.startActivity(
                                Intent().setClass(mActivity, BackOrdersActivity::class.java)
                        )
                    }
                    else -> {
                        // Any other name is treated as a category, with typeName and classId
                        // carrying the entry's name and id.
                        mActivity.startActivity(
                                Intent().setClass(mActivity, HomeTypeDataActivity::class.java)
                                        .putExtra("typeName", listBean.name)
                                        .putExtra("classId", listBean.id)
                        )
                    }
                }
            }
        }
    }
}
