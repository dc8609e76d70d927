/*
 * Clears the signed-in state on logout: it removes the push alias, closes the red-packet chance,
 * replaces the user with a blank one, deletes saved user info, stops the usage-time timer and
 * resets static values.
 */
package com.EVVEZO.laikeNewLife.tools

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean
import com.EVVEZO.laikeNewLife.control.task.TaskUseTimeControl
import com.xiaomi.mipush.sdk.MiPushClient

/**
恢复数据初始值
 */
object LoginOutUtils {
    private lateinit var mActivity: AppCompatActivity
    fun resetInfo(activity: AppCompatActivity) {
        mActivity = activity

        val mUser = MyApplication.mUser
        // Runs before mUser is replaced, because the alias is keyed by the current user's phone.
        MiPushClient.unsetAlias(activity, mUser.phone, null)

        ConstantTools.setGetRedPackage(false) //关闭拆红包机会

        // Other code reading MyApplication.mUser after this point sees an empty UserInfoBean, not
        // null.
        MyApplication.mUser = UserInfoBean()  //用户信息恢复默认
        UserManageUtil.removeUserInfo(mActivity)
        TaskUseTimeControl.cancelTime()  //停止用户使用应用时长的计算
        ConstantTools.reSet() //清理静态变量数据
    }



}
