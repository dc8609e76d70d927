/*
 * Plain RecyclerView adapter over a caller-owned items list. Each row inflates
 * item_privilege_layout, and each bind reads items[position] to fill the note and the name and to
 * put a drawable above the name.
 */
package com.EVVEZO.laikeNewLife.adapter.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.home.HomeTypesBean

class PrivilegeAdapter(var items: MutableList<HomeTypesBean>, private val mActivity: AppCompatActivity) : RecyclerView.Adapter<PrivilegeAdapter.ViewHolder>() {
    private val TAG = PrivilegeAdapter::class.java.simpleName
    private var lastTV: TextView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_privilege_layout, parent, false))
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_tayp_note).text = items[position].note
            findViewById<TextView>(R.id.tv_home_typeName).text = items[position].name
            // The item's id is passed as a drawable resource id, so it must name a real drawable
            // or ContextCompat.getDrawable throws Resources.NotFoundException.
            val drawable = ContextCompat.getDrawable(mActivity, items[position].id);
            findViewById<TextView>(R.id.tv_home_typeName).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    /**
     * Holds no cached views; onBindViewHolder looks each view up with findViewById on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
