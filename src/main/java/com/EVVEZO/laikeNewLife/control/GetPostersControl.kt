package com.EVVEZO.laikeNewLife.control

import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.mine.PostersBean
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.AsBitmapListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ShareTools

import xdqc.com.like.utils.Base64Utils

/**
 * 获取海报: a poster the server draws for the user (its base64 imgData), or an image loaded from a
 * link, handed to the given listener or, without one, offered for sharing.
 */
class GetPostersControl(activity: AppCompatActivity, httpRequest: HttpRequest, load: DialogUtils) : BaseControl() {

    private val param = HashMap<String, String>()

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        loading = load
    }

    /**
     * Requests the poster at url (the user's own, so a token is needed). Goods posters ("goods")
     * are offered with saving to the phone, others for sharing only.
     */
    fun getUserInfo(url: String, type: String, asBitmap: AsBitmapListener?) {
        loadingShow()
        param.clear()
        mHttpRequest.toGetRequest_T(url, mActivity, param, PostersBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                if (bean.data == null) return
                val bitmap = Base64Utils.base64ToBitmap((bean.data as PostersBean).imgData) ?: return
                when {
                    asBitmap != null -> asBitmap.onAsBitmap(bitmap)
                    type == "goods" -> ShareTools.createVipshopPopupShare(mActivity, bitmap, -1, "")
                    else -> ShareTools.createPopupShareBitmap(mActivity, bitmap)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    /**
     * Loads the image at imgUrl.
     */
    fun generateBitmap(imgUrl: String, asBitmap: AsBitmapListener?) {
        loadingShow()
        CommonUtil.generateBitmap(mActivity, imgUrl, object : AsBitmapListener {
            override fun onAsBitmap(bitmap: Bitmap) {
                loadingDismiss()
                if (asBitmap != null) {
                    asBitmap.onAsBitmap(bitmap)
                } else if (!mActivity.isFinishing) {
                    ShareTools.createPopupShareBitmap(mActivity, bitmap)
                }
            }
        })
    }
}
