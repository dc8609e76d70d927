/*
 * Loads take-out promotion data for a given type and turns it into user actions: opening the
 * coupon page, copying the ambush text, and sharing a poster with a QR code. rqData caches the
 * response in mData and remembers type and elemeType. Each action uses mData if present. Otherwise
 * it re-requests with the remembered values and does nothing else, so the user must repeat the
 * action after loading finishes. Request parameters go through one shared map that every request
 * clears first.
 */
package com.EVVEZO.laikeNewLife.control

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.other.TakeOutBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.AsBitmapListener
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.QRCodeUtil
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.EVVEZO.laikeNewLife.tools.ShareTools

import xdqc.com.like.utils.ClipboardUtils

/**
 * 描述：外卖模块控制
 */
class TakeOutoControl(private val mActivity: AppCompatActivity, private val mHttpRequest: HttpRequest) {

    /**
     * Null until a request succeeds with non-null data. A later response with null data keeps the
     * older value.
     */
    var mData: TakeOutBean? = null
    private val param = HashMap<String, String>()

    /**
     * eleme_type is sent only when elemeType is non-zero; for example, rqData(2, 0) sends just
     * type=2.
     */
    fun rqData(type: Int, elemeType: Int) {
        this.elemeType = elemeType
        this.type = type
        param.clear()
        param["type"] = type.toString()
        if (elemeType != 0) {
            param["eleme_type"] = elemeType.toString()
        }
        mHttpRequest.toGetRequest_T(API.GET_TAKEOUT_INFO, this, param, TakeOutBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (bean.data != null)
                            mData = bean.data as TakeOutBean
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        // For type 1, a failure whose code is 1 and whose data has need_bind_tb ==
                        // 1 starts Taobao authorization instead of showing a toast. Any other
                        // failure shows the message, which is null when bean is null.
                        if (type == 1) {
                            if (bean != null && bean.code == 1 && bean.data != null) {
                                if ((bean.data as TakeOutBean).need_bind_tb == 1) {
                                    AlibcUtil.getTaobaoAuthByNative(mActivity, HttpRequest(mActivity))
                                    return
                                }
                            }
                        }
                        CommonUtil.showToast(mActivity, bean?.msg)
                    }
                }, true, mActivity)
    }

    /**
     * These defaults are used when an action needs data before rqData has ever been called.
     */
    private var type = 1
    private var elemeType = 1
    private val titles = arrayOf("美团外卖", "饿了么优惠券", "饿了么新零售")
    /**
     * The type parameter shadows the field. 0 opens click_url in a web page titled titles[0], and
     * any other value goes to the trade page. The retry uses the stored this.type.
     */
    fun couponRedemption(type: Int) {
        if (mData != null) {
            if (type == 0) {
                mActivity.startActivity(Intent().setClass(mActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", mData!!.click_url)
                        .putExtra("webTitle", titles[type]))
            } else {
                AlibcUtil.toTradePage(mActivity, mData!!.click_url)
            }
        } else {
            rqData(this.type, elemeType)
        }
    }

    fun copyAmbush() {
        if (mData != null) {
            ClipboardUtils.copyText(mActivity, mData!!.ambush)
            CommonUtil.showToast(mActivity, "口令已复制到粘贴板！")
        } else {
            rqData(type, elemeType)
        }
    }

    /**
     * Type 1 loads the QR image from wx_qrcode_url asynchronously, then renders and shares the
     * 750x1334 poster inside the callback. Other types draw a 107dp QR of click_url locally and
     * share at once. A null rendered bitmap means nothing is shared.
     */
    fun sharePosters(type: Int) {
        if (mData != null) {
            val posterView = LayoutInflater.from(mActivity).inflate(R.layout.posters_take_layout, null, false)
            if (type == 1) {
                posterView.findViewById<LinearLayout>(R.id.ll_take_posters_bg).setBackgroundResource(R.drawable.ic_ele_posters_bg)
                posterView.findViewById<TextView>(R.id.tv_take_posters).text = mActivity.getString(R.string.str_longClick)
                posterView.findViewById<TextView>(R.id.tv_take_posters).setTextColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
                CommonUtil.generateBitmap(mActivity, mData!!.wx_qrcode_url, object : AsBitmapListener {
                    override fun onAsBitmap(bitmap: Bitmap) {
                        posterView.findViewById<ImageView>(R.id.img_take_posters_qr).setImageBitmap(bitmap)
                        val firstBitmap = CommonUtil.getPosterImage(posterView, 750, 1334)
                        if (firstBitmap != null) {
                            ShareTools.createVipshopPopupShare(mActivity, firstBitmap, -1, "")
                        }
                    }
                })
            } else {
                posterView.findViewById<LinearLayout>(R.id.ll_take_posters_bg).setBackgroundResource(R.drawable.ic_mt_posters_bg)
                posterView.findViewById<ImageView>(R.id.img_take_posters_qr).setImageBitmap(QRCodeUtil.createQRCode(mData!!.click_url, ScreenUtils.dp2px(mActivity, 107f)))
                posterView.findViewById<TextView>(R.id.tv_take_posters).setTextColor(ContextCompat.getColor(mActivity, R.color.color9F5600))
                posterView.findViewById<TextView>(R.id.tv_take_posters).text = mActivity.getString(R.string.str_longClick0)
                val firstBitmap = CommonUtil.getPosterImage(posterView, 750, 1334)
                if (firstBitmap != null) {
                    ShareTools.createVipshopPopupShare(mActivity, firstBitmap, -1, "")
                }
            }
        } else {
            rqData(this.type, elemeType)
        }
    }

    /**
     * Clears the shared param map, so the request carries no parameters. It opens the returned url
     * on the trade page when data is present, and failures show the message.
     */
    private fun getTBOauthUrl() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GETTAOBAOOAUTHURL, this, param, GoodsBuyUrlBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (bean.data != null) {
                            AlibcUtil.toTradePage(mActivity, (bean.data as GoodsBuyUrlBean).url)
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        CommonUtil.showToast(mActivity, bean?.msg)
                    }
                }, true, mActivity)
    }
}
