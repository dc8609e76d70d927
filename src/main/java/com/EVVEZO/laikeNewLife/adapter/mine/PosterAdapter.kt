package com.EVVEZO.laikeNewLife.adapter.mine

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.mine.PostersBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.QRCodeUtil
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 邀请好友 posters: each poster picture, width × height, with the user's QR code (posters.qr) and
 * invite code on it. getItemViewArr keeps each bound poster's view by its position ("0", "1",
 * ...) so a shown poster can be drawn into a picture for sharing.
 */
class PosterAdapter(
    private val mActivity: AppCompatActivity,
    itemsData: MutableList<String>,
    private val posters: PostersBean,
    private val width: Int,
    private val height: Int
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_poster_layout, itemsData) {

    private val itemViewArr = HashMap<String, View>()

    private val qrBitmap by lazy { QRCodeUtil.createQRCode(posters.qr, ScreenUtils.dp2px(mActivity, 64f)) }

    override fun convert(holder: BaseViewHolder, item: String) {
        val itemView = holder.itemView
        val params = itemView.layoutParams
        params.width = width
        params.height = height
        itemView.layoutParams = params
        GlideLoadUtils.getInstance().glideLoad(mActivity, item, holder.getView<ImageView>(R.id.img_poster_bg), R.mipmap.loadfail, 0)
        holder.getView<ImageView>(R.id.img_poster_qr).setImageBitmap(qrBitmap)
        holder.setText(R.id.tv_inviteFriends_password, posters.inviteCode)
        itemViewArr[(holder.adapterPosition - headerLayoutCount).toString()] = itemView
    }

    fun getItemViewArr(): HashMap<String, View> = itemViewArr
}
