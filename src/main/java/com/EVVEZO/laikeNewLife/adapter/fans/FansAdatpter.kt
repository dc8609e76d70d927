/*
 * Binds each fan record to an item_fans_layout row: the avatar loads through GlideLoadUtils with
 * loadfail as the fallback image, and the name, phone, registration time, today's and this month's
 * amounts and invite counts are written as text.
 */
package com.EVVEZO.laikeNewLife.adapter.fans

import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.team.TeamListBean.ListsBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_fans_layout.view.*

/**
 * 我的粉丝列表
 *
 */
class FansAdatpter(
    private val mActivity: AppCompatActivity,
    itemsData: MutableList<ListsBean>
) :
    BaseQuickAdapter<ListsBean, BaseViewHolder>(R.layout.item_fans_layout, itemsData) {

    // Refers to the list handed to the constructor.
    var items: MutableList<ListsBean> = itemsData

    override fun convert(helper: BaseViewHolder, itemData: ListsBean) {

        helper.itemView.apply {
            GlideLoadUtils.getInstance()
                .glideLoad(mActivity, itemData.avatar, img_fans_avatar, R.mipmap.loadfail, 10)
            tv_fans_name.text = itemData.nickname
            // The phone is shown inside full-width parentheses.
            tv_fans_phone.text = "（${itemData.phone}）"
            tv_fans_time.text = itemData.register_time
            // Both amounts get a ￥ prefix, e.g. today_amount "5.20" shows as "￥5.20".
            tv_fans_pric0.text = "￥${itemData.today_amount}"
            tv_fans_pric1.text = "￥${itemData.month_amount}"
            tv_fans_invitation0.text = itemData.today_invite_count
            tv_fans_invitation1.text = itemData.month_invite_count
        }

    }

}
