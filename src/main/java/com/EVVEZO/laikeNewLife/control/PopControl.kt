/*
 * Shows two centered popups with a dimmed background, each built the same way through
 * CustomPopWindow and closed by a button inside its own layout. The warm prompt variant also fills
 * in its message and button label from the caller.
 */
package com.EVVEZO.laikeNewLife.control

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.R
import com.example.zhouwei.library.CustomPopWindow

class PopControl(activity: AppCompatActivity) {
    private val mActivity: AppCompatActivity = activity
    fun createTaskPromptPop() {
        // Inflated without a parent, so the size comes from the WRAP_CONTENT values given to the
        // builder and not from the layout root's own layout params.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_task_prompt_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) // 控制亮度
            .enableBackgroundDark(true) //设置背景是否昏暗
            .create()
            .showAtLocation(view, Gravity.CENTER, 0, 0)
        val btn: TextView = view.findViewById(R.id.tv_task_prompt_close)
        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                window.dissmiss()
            }
        })
    }


    fun createWarmPromptPop(content:String,btnText:String) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_warm_prompt_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) // 控制亮度
            .enableBackgroundDark(true) //设置背景是否昏暗
            .create()
            .showAtLocation(view, Gravity.CENTER, 0, 0)
        // The text is set after the window is already showing; because this is the same view the
        // popup displays, the new text appears in it.
        view.findViewById<TextView>(R.id.tv_warmPrompt_content).text=content
        view.findViewById<TextView>(R.id.tv_warmPrompt_close).text=btnText
        view.findViewById<TextView>(R.id.tv_warmPrompt_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                window.dissmiss()
            }
        })
    }
}
