/*
 * Starts a download for one URL as soon as the view is constructed, and reports its progress with
 * toasts. The constructor registers with the default EventBus, and initData then shows a start
 * toast and asks DownloadLimitManager to fetch the URL. update receives DownloadInfo events on the
 * main thread and ignores any event for another URL. It unregisters on over, cancel or error, so
 * no later events arrive. On over, the saved path is built from DownConstant.FILE_PATH and the
 * file name, shown to the user, and passed to CommonUtil.updatePhoto.
 */
package com.EVVEZO.laikeNewLife.tools.down_utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.view.BaseView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LimitVideoView(act:AppCompatActivity,url:String):BaseView() {
    private var mLimitThreadPool: ExecutorService? = null
    private val downUrl: String = url
    private val mActivity = act

    init {
        // Registration on construction lets update receive DownloadInfo events for this download;
        // update unregisters once the download has ended.
        EventBus.getDefault().register(this)
        // Registering before initData means a status posted as soon as the download starts can
        // already reach update.
        initData()
    }
    override fun getContentView(): View {
        return content_view
    }
    override fun onClick(v: View?) {
    }

    private fun initData() {
        // 创建线程池(单线程)
        mLimitThreadPool = Executors.newFixedThreadPool(1)
        CommonUtil.showToast(mActivity, "\u5f00\u59cb\u4e0b\u8f7d\uff01")
        DownloadLimitManager.getInstance().download(downUrl)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(info: DownloadInfo) {
        // Every registered instance receives every DownloadInfo, so matching on the URL keeps each
        // view to its own download.
        if (downUrl != info.url) {
            return
        }
        // Unregistering comes before the toasts, but this call still finishes, so the final toast
        // is still shown.
        if ("over" == info.downloadStatus || "cancel" == info.downloadStatus || "error" == info.downloadStatus) {
            EventBus.getDefault().unregister(this)
        }
        // Progress events with status download show nothing. Pause and wait keep the registration,
        // so later events still arrive.
        if ("download" == info.downloadStatus) {
        } else if ("over" == info.downloadStatus) {
            // The path is a plain concatenation, so a separator between the folder and the file
            // name exists only if FILE_PATH ends with one.
            val savePath = DownConstant.FILE_PATH + info.fileName
            CommonUtil.showToast(mActivity,"\u4e0b\u8f7d\u5b8c\u6210\uff01\u5b58\u50a8\u76ee\u5f55\uff1a$savePath")
                CommonUtil.updatePhoto(mActivity,savePath)
        } else if ("pause" == info.downloadStatus) {
            CommonUtil.showToast(mActivity,"\u4e0b\u8f7d\u6682\u505c\uff01")
        } else if ("cancel" == info.downloadStatus) {
            CommonUtil.showToast(mActivity,"\u4e0b\u8f7d\u53d6\u6d88\uff01")
        } else if ("wait" == info.downloadStatus) {
            CommonUtil.showToast(mActivity,"\u7b49\u5f85\u4e0b\u8f7d\uff01")
        } else if ("error" == info.downloadStatus) {
            CommonUtil.showToast(mActivity,"\u4e0b\u8f7d\u51fa\u9519\uff01")
        }
    }
}
