package com.EVVEZO.laikeNewLife.activity.shopping

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsShareReplaceSelectAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.ShareTools
import kotlinx.android.synthetic.main.activity_goods_share_layout.*
import xdqc.com.like.utils.ClipboardUtils

/**
 * 分享商品: one of the goods' pictures (chosen from extra "imgArr", String list) shared to a WeChat
 * friend or the moments, and the goods text with its link to copy. Extras from the goods details:
 * "source" (Int), "goodsID", "goodsTitle", "zkPric", "qhPric", "shareUrl" (String); "shop_type",
 * "fxPric", "volume", "coupon_amount" and "supplierCode" are passed too.
 */
class GoodsShareActivity : BaseActivity() {
    private var imgArr: ArrayList<String> = ArrayList()
    private lateinit var mAdapter: GoodsShareReplaceSelectAdatpter
    private var source = 1
    private var goodsID = ""

    override fun getLayout(): Int {
        return R.layout.activity_goods_share_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "分享商品"
        source = intent.getIntExtra("source", 1)
        goodsID = intent.getStringExtra("goodsID") ?: ""
        imgArr = intent.getStringArrayListExtra("imgArr") ?: ArrayList()
        if (ConstantTools.postersPosition !in imgArr.indices) ConstantTools.postersPosition = 0
        if (imgArr.isNotEmpty()) {
            GlideLoadUtils.getInstance().glideLoad(this, imgArr[ConstantTools.postersPosition], img_goodsShare_cover, R.mipmap.loadfail)
        }
        rv_goodsShare_imgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = GoodsShareReplaceSelectAdatpter(this, imgArr, img_goodsShare_cover)
        rv_goodsShare_imgs.adapter = mAdapter

        tv_goodsShare_text.text = "${intent.getStringExtra("goodsTitle") ?: ""}\n" +
                "原价：￥${intent.getStringExtra("zkPric") ?: ""}\n" +
                "券后价：￥${intent.getStringExtra("qhPric") ?: ""}\n" +
                "下单链接：${intent.getStringExtra("shareUrl") ?: ""}"
        tv_goodsShare_copy.setOnClickListener {
            ClipboardUtils.copyText(this, tv_goodsShare_text.text)
            CommonUtil.showToast(this, "文案已复制")
        }
        tv_goodsShare_friend.setOnClickListener { share(0) }
        tv_goodsShare_circle.setOnClickListener { share(1) }
    }

    override fun initData() {
    }

    /** Scene 0 a friend, 1 the moments; the picture chosen is remembered for the next share. */
    private fun share(scene: Int) {
        if (imgArr.isEmpty()) return
        ConstantTools.postersPosition = mAdapter.selectEdPosition
        ShareTools.wxGoodsShareImg(this, scene, imgArr[mAdapter.selectEdPosition], null, source, goodsID, img_goodsShare_backTask)
    }

    fun goBack(v: View) {
        finish()
    }
}
