/*
 * Sends plain text to WeChat through the application's shared API object. It first checks that the
 * text is non-empty and that WeChat is installed; if either check fails, it shows a toast and
 * returns.
 */
package com.EVVEZO.laikeNewLife.control

import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject

/**
 * 描述：封装微信分享文本操作
 */
class WXShareControl(val mActivity: AppCompatActivity) {


    /**
     * mTargetScene is passed through unchanged as the request scene. The text is used as both the
     * content and the description.
     */
    fun shareWxText(mTargetScene: Int, text: String) {
        if(TextUtils.isEmpty(text)){
            CommonUtil.showToast(mActivity,"分享的文本内容不能为空！")
            return
        }
        val mWxApi = MyApplication.wx_api
        if (!mWxApi.isWXAppInstalled) {
            CommonUtil.showToast(mActivity, "请先安装微信！")
            return
        }
        val textObject = WXTextObject()
        textObject.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        msg.description = text
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = mTargetScene
        MyApplication.wx_api.sendReq(req)
    }

    /**
     * Appends the current time in milliseconds to the type; for example, "text" at 1234 ms gives
     * "text1234". A null type gives the bare time.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }
}
