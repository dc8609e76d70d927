/*
 * Shows a search prompt for clipboard text 1.5 seconds after startHandle is called. The delayed
 * message reaches getClipboard, which skips empty text and text equal to the key saved in shared
 * preferences. New text is saved as that key before the popup opens, so the same text prompts only
 * once. Choosing search opens the results page with the text as keywords.
 */
package com.EVVEZO.laikeNewLife.tools

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SearchResultsPageActivity
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil
import com.example.zhouwei.library.CustomPopWindow

import xdqc.com.like.utils.ClipboardUtils

object SmartSearchTools {
    private var TAG = "SmartSearchTools"
    private lateinit var mActivity: AppCompatActivity
    private var clipboardStr = ""

    fun startHandle(activity: AppCompatActivity) {
        mActivity = activity
        // Posts message 0 with a 1500 ms delay; the handler routes it to getClipboard, and any
        // other message code is ignored.
        handler.sendEmptyMessageDelayed(0, 1500)
    }

    /**
     * Created on first access to the object, so the no-argument Handler binds to the looper of
     * that thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    getClipboard()
                }
                else -> {
                }
            }
        }
    }

    //获取粘贴板内容
    private fun getClipboard() {
        val text = ClipboardUtils.getText(mActivity)
        // Kept in a field so the popup text and the search button read the same value later.
        clipboardStr = text.toString()
        Log.d(TAG, ">>>粘贴板内容：$text")
        if (!TextUtils.isEmpty(text)) {
            val clipboardKey = SharedPreferencesUtil.getClipboardKey(mActivity)
            // Comparing with the saved key stops the prompt from showing again for text the user
            // has already seen.
            if (clipboardStr != clipboardKey) {

                if (mActivity.isFinishing){
                    return
                }
                // Saved before the popup is built, so the text counts as seen even if the activity
                // closes before the popup appears.
                SharedPreferencesUtil.setClipboardKey(mActivity,clipboardStr)
                createPopupWindo()
            }
        }
    }

    //创建Popup
    private fun createPopupWindo() {
        if (mActivity.isFinishing){
            return
        }
        val contentView: View = LayoutInflater.from(mActivity).inflate(R.layout.pop_intelligent_search_layout, null)
        //处理popWindow 显示内容
        val  mPopupWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(contentView)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(.7f)
            .enableBackgroundDark(true)
            .create()
            .showAtLocation(contentView, Gravity.CENTER,0,0)
        //显示粘贴板内容
        val contentTv = contentView.findViewById<TextView>(R.id.tv_intelligentSearch_content)
        contentTv.text=clipboardStr
        //取消
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_cancel).setOnClickListener {
            mPopupWindow.dissmiss()
        }
        //立即搜索
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_search).setOnClickListener {
            mPopupWindow.dissmiss()
            //搜索~
            mActivity.startActivity(Intent().setClass(mActivity, SearchResultsPageActivity::class.java)
                .putExtra("keywords", clipboardStr)
                .putExtra("source", 1)
            )

        }

    }
}
