/*
 * Works like SearchHotAdapter but over plain strings: each row shows one string from items in the
 * same layout. A tap on its text hands the view, position and string to the supplied
 * OnItemClickListenerRV. The items list is read on each count and bind, so callers must notify the
 * adapter after replacing it.
 */
package com.EVVEZO.laikeNewLife.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.item_search_record_layout.view.*

class SearchKeywordsAdapter(itemsData: List<String>, private val mActivity: AppCompatActivity, private val onItemClick: OnItemClickListenerRV, private var keywords: String) :
        RecyclerView.Adapter<SearchKeywordsAdapter.ViewHolder>() {

    var items: List<String> = itemsData
    private var mHttpRequest = HttpRequest(mActivity)
    private var padding = CommonUtil.dp2px(mActivity, 10f)
    private var lastTV: TextView? = null
    private val param = HashMap<String, String>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_record_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.run {
            tv_search_record_name.text = items[position]

            tv_search_record_name.setOnClickListener {
                // position comes from bind time, and the string is looked up in items by that
                // index when tapped; an empty list produces no rows and so no taps.
                onItemClick.onItemClickListener(it, position, items[position])
            }
        }


    }

}
