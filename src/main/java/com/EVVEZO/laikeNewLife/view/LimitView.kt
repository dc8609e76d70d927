/*
 * Builds the content of an app-update pop-up and drives its download. The constructor fills in the
 * version and the release notes, subscribes to EventBus and starts the download at once through
 * DownloadLimitManager. Progress arrives as DownloadInfo events on the main thread. Download
 * events update the percentage, the finished event dismisses the window given to setWindow and
 * installs the APK, and the other states show a short toast.
 */
package com.EVVEZO.laikeNewLife.view

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.tools.down_utils.DownConstant
import com.EVVEZO.laikeNewLife.tools.down_utils.DownloadInfo
import com.EVVEZO.laikeNewLife.tools.down_utils.DownloadLimitManager
import com.EVVEZO.laikeNewLife.tools.down_utils.DownloadManager
import com.example.zhouwei.library.CustomPopWindow
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import xdqc.com.like.other.PermissionCallback

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 更新弹窗
 */
class LimitView(ctx: AppCompatActivity, url: String, updateContent:String, updateVersion:String) : BaseView(){
    private val mCtx: AppCompatActivity
    private val downUrl: String
    /**
     * Shows either a percentage or the finished message, depending on the latest event.
     */
    private val downProgress: TextView
    private var downInfo: DownloadInfo? = null
    private var downWindow: CustomPopWindow? = null
    private var mLimitThreadPool: ExecutorService? = null

    init {
        mCtx = ctx
        downUrl = url
        inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        content_view = inflater.inflate(R.layout.dialog_update_app_layout, null)
        downProgress = content_view.findViewById<TextView>(R.id.tv_downProgress)
        content_view.findViewById<TextView>(R.id.tv_update_tis).text = "更新提示！(V$updateVersion)"
        content_view.findViewById<TextView>(R.id.tv_update_content).text=updateContent

        // Registered before the download starts, so update can receive events from the first
        // progress report onward.
        EventBus.getDefault().register(this)
        initData()
    }

    private fun initData() {
        val index = downUrl.lastIndexOf("/")
        // The name keeps the slash: a URL ending in /app.apk gives "/app.apk". A URL with no slash
        // gives -1 here, and substring then throws.
        val name = downUrl.substring(index)

        //创建任务实体
        downInfo = DownloadInfo(0, downUrl, name, "cancel", 0, 0)
        mLimitThreadPool = Executors.newFixedThreadPool(1)
        DownloadLimitManager.getInstance().download(downInfo?.url)
    }


    /**
     * Receives every DownloadInfo posted on the default bus, without filtering by URL, and runs on
     * the main thread so the TextView can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(info: DownloadInfo) {
        if ("download" == info.downloadStatus) {
            // A zero total would cause a division by zero, so it is shown as 0%.
            if (info.total == 0L) {
                downProgress.text = "0%"
            } else {
                // Multiplying before dividing keeps precision in integer math: a progress of 512
                // against a total of 2048 gives 51200 / 2048 = 25, shown as 25%.
                val progress = (info.progress * 100 / info.total).toInt().toString() + "%"
                downProgress.text = progress
            }
        } else if ("over" == info.downloadStatus) {
            // The window is dismissed only if setWindow was called earlier; otherwise the pop-up
            // stays open.
            if (downWindow != null) {
                downWindow!!.dissmiss()
            }

            downProgress.setText("下载完成")
            // From Android 8.0 (API 26), installing an APK needs the install-unknown-apps
            // permission, so it is requested first, and installation runs only if every requested
            // permission was granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                XXPermissions.with(mCtx).permission(Permission.REQUEST_INSTALL_PACKAGES)
                        .request(object : PermissionCallback() {
                            override fun onGranted(permissions: List<String>, all: Boolean) {
                                if (all) {
                                    DownloadManager.getInstance().installApk(mCtx, DownConstant.FILE_PATH + info.fileName)
                                }
                            }
                        })
            } else {
                DownloadManager.getInstance().installApk(mCtx, DownConstant.FILE_PATH + info.fileName)

            }
        } else if ("pause" == info.downloadStatus) {
            // Pause, cancel, wait and error only inform the user; no retry is made here.
            Toast.makeText(mCtx, "下载暂停", Toast.LENGTH_SHORT).show()
        } else if ("cancel" == info.downloadStatus) {
            Toast.makeText(mCtx, "下载取消", Toast.LENGTH_SHORT).show()
        } else if ("wait" == info.downloadStatus) {
            Toast.makeText(mCtx, "等待下载", Toast.LENGTH_SHORT).show()
        } else if ("error" == info.downloadStatus) {
            Toast.makeText(mCtx, "下载出错", Toast.LENGTH_SHORT).show()
        }
    }

    fun setWindow(window: CustomPopWindow) {
        downWindow = window
    }

    override fun getContentView(): View {
        return content_view
    }

    override fun onClick(v: View?) {

    }

}
