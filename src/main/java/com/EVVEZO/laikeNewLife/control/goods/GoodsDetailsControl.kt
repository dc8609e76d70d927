package com.EVVEZO.laikeNewLife.control.goods

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsDetails
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnExecuteListener
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools

import xdqc.com.like.utils.ClipboardUtils

/**
 * 商品详情 的收藏、口令与分享: the requests the goods details screen (GoodsDetailsControl34) hands
 * over once its goods are loaded (setData).
 */
class GoodsDetailsControl(private val mActivity: AppCompatActivity, private val mHttpRequest: HttpRequest) {

    /** Answer of API.GOODS_COOLECT: "data" is the id of the new collection entry. */
    class CollectBean : BaseBean<Int>()

    private var goodsData = GoodsDetails()
    private val loading = DialogUtils(mActivity)
    private val param = HashMap<String, String>()

    fun setData(data: GoodsDetails) {
        goodsData = data
    }

    /**
     * Shows the collect button's state: a nonzero collection id is collected.
     */
    fun isCollect(collectionId: Int, tvCollect: TextView) {
        tvCollect.isSelected = collectionId != 0
        tvCollect.text = if (collectionId != 0) "已收藏" else "收藏"
    }

    /**
     * 收藏: the goods' collection id comes back and the button turns to collected. A collection
     * counts towards a running collect task; listener hears of it afterwards.
     */
    fun rqCollect(tvCollect: TextView, brandID: Int, listener: OnExecuteListener?) {
        param.clear()
        param["gid"] = goodsData.gid
        if (brandID != 0) {
            param["brand_id"] = brandID.toString()
        }
        mHttpRequest.toPostRequest(API.GOODS_COOLECT, mActivity, param, CollectBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                goodsData.goods_collection_id = (bean.data as Int?) ?: 0
                isCollect(goodsData.goods_collection_id, tvCollect)
                CommonUtil.showToast(mActivity, "收藏成功")
                if (ConstantTools.taskCollectNumber > 0) {
                    ConstantTools.taskCollectNumber = ConstantTools.taskCollectNumber - 1
                }
                listener?.onFinish(bean.code, if (bean.msg == null) "" else bean.msg)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    /**
     * 取消收藏 of the goods' collection entry.
     */
    fun rqDelCollect(tvCollect: TextView) {
        param.clear()
        param["id"] = goodsData.goods_collection_id.toString()
        mHttpRequest.toPostRequest(API.GOODS_DELCOOLECT, mActivity, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                goodsData.goods_collection_id = 0
                isCollect(0, tvCollect)
                CommonUtil.showToast(mActivity, "已取消收藏")
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    /**
     * 获取 新口令: the goods' share link (is_share 1) with its title. When isCopy, the text goes to the
     * clipboard; listener, when given, gets it as msg.
     */
    fun rqNewPasswordData(isCopy: Boolean, listener: OnExecuteListener?, gid: String, title: String) {
        rqShareUrl(gid, 1, null) { url ->
            val password = title + "\n" + url
            if (isCopy) {
                ClipboardUtils.copyText(mActivity, password)
                CommonUtil.showToast(mActivity, "口令已复制到粘贴板！")
            }
            listener?.onFinish(0, password)
        }
    }

    /**
     * 获取分享数据: the share link goes into shareIntent as "shareUrl" and the share screen opens
     * with it.
     */
    fun rqShareData(gid: String, source: Int, shareIntent: Intent, supplierCode: String?) {
        rqShareUrl(gid, source, supplierCode) { url ->
            mActivity.startActivity(shareIntent.putExtra("shareUrl", url))
        }
    }

    /**
     * The share link (is_share 1) of one goods item; source 7 links are the mini-program page. A
     * failure asking for Taobao authorization starts it.
     */
    private fun rqShareUrl(gid: String, source: Int, supplierCode: String?, onUrl: (String) -> Unit) {
        if (!loading.isShowing) loading.show()
        param.clear()
        param["gid"] = gid
        param["source"] = source.toString()
        param["is_share"] = "1"
        if (!TextUtils.isEmpty(supplierCode)) {
            param["supplier_code"] = supplierCode!!
        }
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_GETPOPURL, mActivity, param, GoodsBuyUrlBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (loading.isShowing) loading.dismiss()
                if (bean.data != null) {
                    val itemData = bean.data as GoodsBuyUrlBean
                    onUrl(if (source == 7) itemData.spPageUrl else itemData.url)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                if (loading.isShowing) loading.dismiss()
                if (bean != null && bean.code == 1 && bean.data != null
                    && (bean.data as GoodsBuyUrlBean).need_bind_tb == 1) {
                    AlibcUtil.getTaobaoAuthByNative(mActivity, mHttpRequest)
                    return
                }
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }
}
