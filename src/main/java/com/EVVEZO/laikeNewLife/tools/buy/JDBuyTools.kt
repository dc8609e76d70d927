/*
 * Opens a purchase URL through the Kepler web view service and reacts to the status codes it
 * reports back. buyJD starts the request with one shared attach parameter and keeps the returned
 * task. The OpenAppAction listener posts each callback to a handler on the constructing thread's
 * looper. It shows the optional loading dialog while status is 1, and on any other status clears
 * the task and dismisses the dialog. Statuses 3, 4, 2 and -1100 then open an H5 page or show a
 * toast, and nothing happens once the activity is finishing.
 */
package com.EVVEZO.laikeNewLife.tools.buy

import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.jd.kepler.res.ApkResources
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KelperTask
import com.kepler.jd.sdk.bean.KeplerAttachParameter

class JDBuyTools(activity: AppCompatActivity,loadingDialog:DialogUtils?) {

    private val mActivity: AppCompatActivity = activity

    private val mHandler: Handler = Handler()

    private var mKelperTask: KelperTask? = null

    private val mKeplerAttachParameter: KeplerAttachParameter = KeplerAttachParameter()
    private val loading = loadingDialog

    fun buyJD(buyUrl:String){
        // The task is kept until the listener reports a status other than 1, which sets it back to
        // null.
        mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(mActivity, buyUrl, mKeplerAttachParameter, mOpenAppAction)
    }
    /**
     * Property initializers run in declaration order during construction, so this listener already
     * exists by the time any caller can reach buyJD.
     */
    private val mOpenAppAction = OpenAppAction { status, url ->
        mHandler.post {
            if (!mActivity.isFinishing) {
                // 状态1：开始呼起，显示加载框；其余状态表示呼起结束
                if (status == 1) {
                    loadingShow()
                } else {
                    mKelperTask = null
                    loadingDismiss()
                }

                when (status) {
                    // Status 3 falls back to opening the same URL in a web page through
                    // CommonUtil.
                    3 -> // 跳转H5页面
                    CommonUtil.openWebUrl(mActivity, url)
                    4 -> Toast.makeText(mActivity, "url\u4e0d\u5728\u767d\u540d\u5355\uff0c\u4f60\u53ef\u4ee5\u624b\u52a8\u6253\u5f00\u4ee5\u4e0b\u94fe\u63a5\u5730\u5740\uff1a$url ,code=$status", Toast.LENGTH_SHORT).show()
                    2 -> Toast.makeText(mActivity, "\u547c\u8d77\u534f\u8bae\u5f02\u5e38 ,code=$status", Toast.LENGTH_SHORT).show()

                    -1100 -> Toast.makeText(mActivity, ApkResources.getSingleton().getString("kepler_check_net") + " ,code=" + status
                            + " ,url=" + url, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    internal fun loadingShow(){
        if(loading!=null&&!mActivity.isFinishing)loading.show()
    }
    internal fun loadingDismiss(){
        // The isShowing check means a dialog that was never shown, or was already closed, is left
        // alone.
        if(loading!=null&&!mActivity.isFinishing&&loading.isShowing)loading.dismiss()
    }
}
