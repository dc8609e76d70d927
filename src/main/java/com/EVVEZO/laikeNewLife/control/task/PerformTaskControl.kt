/*
 * Reports task completions to API.TASK_SUBMIT, either with just the task type or with a goods id
 * and source as well. Both submitTask overloads build a fresh parameter map and go through
 * rqSubmit. Its success handler lowers the matching share counter in ConstantTools, shows the
 * server's message and then calls the listener; a failure only shows a toast.
 */
package com.EVVEZO.laikeNewLife.control.task

import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnExecuteListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools

/**
 * 执行任务: reports a finished task step to the server (API.TASK_SUBMIT). Task 0 is a goods share
 * (counted in ConstantTools.taskShareNumber), task 4 the new user's share of a given goods item
 * (ConstantTools.taskShareNumber_newUser); an accepted step takes one off its count before
 * listener hears of it.
 */
class PerformTaskControl(private val mActivity: AppCompatActivity) {

    /**
     * One HttpRequest for the activity, used for every submission.
     */
    private val mHttpRequest = HttpRequest(mActivity)

    fun submitTask(type: Int, listener: OnExecuteListener?) {
        val param = HashMap<String, String>()
        param["type"] = type.toString()
        rqSubmit(type, param, listener)
    }

    fun submitTask(type: Int, gid: String, source: Int, listener: OnExecuteListener?) {
        val param = HashMap<String, String>()
        param["type"] = type.toString()
        param["gid"] = gid
        param["source"] = source.toString()
        rqSubmit(type, param, listener)
    }

    private fun rqSubmit(type: Int, param: HashMap<String, String>, listener: OnExecuteListener?) {
        mHttpRequest.toPostRequest(API.TASK_SUBMIT, mActivity, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // Counters only drop while above zero, so they never go negative. Other types
                // leave both counters unchanged.
                if (type == 0 && ConstantTools.taskShareNumber > 0) {
                    ConstantTools.taskShareNumber = ConstantTools.taskShareNumber - 1
                } else if (type == 4 && ConstantTools.taskShareNumber_newUser > 0) {
                    ConstantTools.taskShareNumber_newUser = ConstantTools.taskShareNumber_newUser - 1
                }
                // An empty or null message shows no toast.
                if (!TextUtils.isEmpty(bean.msg)) {
                    CommonUtil.showToast(mActivity, bean.msg)
                }
                // A null message reaches the listener as an empty string.
                listener?.onFinish(bean.code, if (bean.msg == null) "" else bean.msg)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                // onFinish is not called for a failed request, so the listener hears nothing in
                // that case.
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }
}
