/*
 * Compresses local images and uploads each one to an OSS bucket under a per-user key. Building the
 * object starts a background thread that creates the UIDisplayer and an OssService around an
 * OSSClient whose credentials come from the app's token endpoint. prepareUpload runs on its own
 * worker thread and joins that init thread before touching mService. It then compresses each path
 * and names it from the user's uid plus the current millis. startUpload turns that name into a key
 * and a public URL and hands both, with the listener, to OssService.asyncPutImage.
 */
package com.EVVEZO.laikeNewLife.oss

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.listener.UploadImgListener
import com.EVVEZO.laikeNewLife.oss.service.OssService
import com.EVVEZO.laikeNewLife.oss.view.UIDisplayer
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider

import xdqc.com.like.utils.PhotoUtils

class OssTools(private val mActivity: AppCompatActivity) {

    private lateinit var mService: OssService
    private lateinit var mUIDisplayer: UIDisplayer
    private lateinit var initThread: Thread

    /**
     * First part of every object key; the uid and a slash follow it, so uid "42" gives the folder
     * "user/u42/".
     */
    private var prefix = "user/u"

    init {
        initService()
    }

    /**
     * mService and mUIDisplayer are lateinit and are assigned on this background thread, so
     * prepareUpload waits for it before using them.
     */
    private fun initService() {
        initThread = Thread(java.lang.Runnable {
            mUIDisplayer = UIDisplayer(mActivity)
            mService = initOSS()
        })
        initThread.start()
    }

    private fun initOSS(): OssService {
        val configuration = ClientConfiguration()
        configuration.connectionTimeout = 15 * 1000 // 连接超时，15秒
        configuration.socketTimeout = 15 * 1000 // socket超时，15秒
        configuration.maxConcurrentRequest = 9 // 最大并发请求数
        configuration.maxErrorRetry = 2 // 失败后最大重试次数

        // The user's token goes into the query string, so MyApplication.mUser must already be set
        // when the init thread runs this.
        val credentialProvider = OSSAuthCredentialsProvider(API.GET_OSS_TOKEN + "?token=" + MyApplication.mUser.token)

        val oss = OSSClient(
            MyApplication.getInstance(),
            Config.OSS_ENDPOINT,
            credentialProvider,
            configuration
        )

        // Turns on OSS SDK logging each time a client is built here.
        OSSLog.enableLog()

        return OssService(oss, Config.OSS_BUCKET, mUIDisplayer)
    }

    fun prepareUpload(imgArr: List<String>, uploadImgListener: UploadImgListener) {
        Thread(java.lang.Runnable {
            // join blocks only this worker thread, never the caller of prepareUpload.
            initThread.join()

            imgArr.forEach {
                val mPicturePath = PhotoUtils.compressImage(mActivity, it.trim())
                // The name is the uid followed by the millisecond clock, e.g. uid "42" and clock
                // 1000 give "421000".
                val object_name = MyApplication.mUser.uid + System.currentTimeMillis()
                startUpload(object_name, mPicturePath, uploadImgListener)
            }

        }).start()
    }

    private fun startUpload(objectName: String, mPicturePath: String, uploadImgListener: UploadImgListener) {
        //对象路径      user/u+id/objectName.jpg
        val objectKey = prefix + MyApplication.mUser.uid + "/" + objectName + ".jpg"
        // The public address is the configured image host, a slash, then the same key, so it
        // matches the uploaded object.
        val url = Config.OSS_IMGPATH_HEADER + "/" + objectKey

        // The result is reported through uploadImgListener, once per image, by the service.
        mService.asyncPutImage(objectKey, mPicturePath, url, uploadImgListener)

    }

}
