/*
 * Shows the day's task progress from counters held in ConstantTools. initView wires the buttons
 * and binds whatever counts are already there, then initData fetches the task list, overwrites the
 * counters and binds again. The collect and share buttons act only while their counts are above
 * zero, and both leave this screen by opening MainActivity at position 0. Sign-in opens a web page
 * with the token flag instead.
 */
package com.EVVEZO.laikeNewLife.activity.other.task

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.MainActivity
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.task.TaskInfoBean
import com.EVVEZO.laikeNewLife.control.PopControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import kotlinx.android.synthetic.main.activity_task_layout.*

/**
 * 任务中心 (签到领钱): the sign-in page, and the day's collect and share tasks. Their counts are
 * kept in ConstantTools, where the goods details and share screens read and count them down;
 * doing a task starts on the home page (for the collect task, scrolled to the goods).
 */
class TaskActivity : BaseActivity() {
    // Request parameters for the task list call; cleared before each request so no stale key is
    // sent.
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_task_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "任务中心"
        tv_task_signIn.setOnClickListener {
            startActivity(Intent(this, PublicWebViewActivity1::class.java)
                .putExtra("webUrl", LocalAPI.H5_SIGNIN)
                .putExtra("isToken", "1")
                .putExtra("webTitle", "签到领钱"))
        }
        tv_task_collect.setOnClickListener {
            if (ConstantTools.taskCollectNumber > 0) {
                // The flag is set only while collect tasks remain, so a finished task never leads
                // to the home page.
                ConstantTools.setTaskCollectJump(true)
                goHome()
            }
        }
        tv_task_share.setOnClickListener {
            // The share task stays open while either the normal or the new-user count is above
            // zero; with both at zero the tap does nothing.
            if (ConstantTools.taskShareNumber > 0 || ConstantTools.taskShareNumber_newUser > 0) goHome()
        }
        tv_task_prompt.setOnClickListener { PopControl(this).createTaskPromptPop() }
        // Binds the counters as they stand now, possibly from an earlier visit, so the rows have
        // text before the task list arrives.
        bindTasks()
    }

    override fun initData() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.TASK_LIST, this, param, TaskInfoBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // A success with no data leaves the counters and rows as they were.
                if (bean.data != null) {
                    val data = bean.data as TaskInfoBean
                    ConstantTools.taskCollectNumber = data.collect_number
                    ConstantTools.taskCollectTotle = data.collect_total
                    ConstantTools.taskShareNumber = data.share_number
                    ConstantTools.taskShareNumber_newUser = data.share_number_new_user
                    bindTasks()
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(this@TaskActivity, bean?.msg)
            }
        }, true, this)
    }

    private fun bindTasks() {
        // Done is total minus remaining: a total of 5 with 2 left shows (3/5)  去完成, and 0 left
        // shows (5/5)  已完成.
        val collectDone = ConstantTools.taskCollectTotle - ConstantTools.taskCollectNumber
        tv_task_collect.text = "浏览并收藏商品 ($collectDone/${ConstantTools.taskCollectTotle})" +
                if (ConstantTools.taskCollectNumber > 0) "  去完成" else "  已完成"
        // The two share counts are summed: 1 normal and 2 new-user show 还需3次.
        val shareLeft = ConstantTools.taskShareNumber + ConstantTools.taskShareNumber_newUser
        tv_task_share.text = "分享商品给好友" + if (shareLeft > 0) "  还需${shareLeft}次  去完成" else "  已完成"
    }

    // Opens the home page at position 0 and closes this screen, so going back from home does not
    // return here.
    private fun goHome() {
        startActivity(Intent(this, MainActivity::class.java).putExtra("initPosition", 0))
        finish()
    }

    fun goBack(v: View) {
        finish()
    }
}
