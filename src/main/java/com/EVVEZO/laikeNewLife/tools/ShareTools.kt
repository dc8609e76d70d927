/*
 * Builds WeChat share popups and share requests for text, web pages, videos and images, and saves
 * remote images to the device. Each popup entry point first stores the calling activity in
 * mActivity. It then inflates one of two bottom-anchored popup layouts and wires the buttons to a
 * helper that builds a WXMediaMessage and sends it through MyApplication.wx_api. Image URLs are
 * fetched with Glide, so those shares and saves finish in asynchronous callbacks; the single-URL
 * share reads its scene from mTargetScenes, which it shares with the simpleTarget callback.
 * Multi-image shares save files, collect content Uris and hand them to WeChat activities by
 * intent, then may report a share task through submitTask.
 */
package com.EVVEZO.laikeNewLife.tools

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.other.task.TaskActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.control.task.PerformTaskControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.listener.OnExecuteListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.zhouwei.library.CustomPopWindow
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import xdqc.com.like.utils.ClipboardUtils

object ShareTools {

    /**
     * Activity used for inflation, toasts, Glide loads and resources. It is lateinit, so calling
     * shareWxText, shareWxVideo, wxShareImg(String) or submitTask before any entry point has set
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: AppCompatActivity

    /**
     * Scene for the URL-based image share. It is written just before Glide starts loading and read
     * by simpleTarget only when the bitmap arrives, so the value held at that moment is the one
     * sent.
     */
    private var mTargetScenes = 0

    /**
     * Set to the caller's id by the circle popups and reset to 0 by the other entry points. The
     * vipshop popup resets it before its login check; the circle popups set it only after theirs
     * passes.
     */
    public var shareID = 0

    /**
     * Written together with shareGid by createVipshopPopupShare before its login check, so both
     * hold the last values passed even when no popup is shown.
     */
    public var shareSource=0
    public var shareGid=""
    private var TAG = "ShareTools"

    /**
     * Requires a logged-in user: an empty token opens LoginActivity and returns with no popup,
     * though mActivity has already been replaced. The timeline and session buttons both share the
     * plain text, and the save button saves every URL in imgs.
     */
    fun createCirclePopupShare(activity: AppCompatActivity, text: String, imgs: List<String>, shareId: Int) {

        this.mActivity=activity

        val mUser = MyApplication.mUser
        if (TextUtils.isEmpty(mUser.token)){
            activity.startActivity(Intent().setClass(activity,LoginActivity::class.java))
            return
        }

        shareID = shareId

        // Inflated with a null parent. The popup builder supplies the size (full width, content
        // height), and showAtLocation anchors the popup at the bottom end.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.popup_share0_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare0).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends0).setOnClickListener {
            shareWxText(SendMessageToWX.Req.WXSceneTimeline, text)
            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend0).setOnClickListener {
            shareWxText(SendMessageToWX.Req.WXSceneSession, text)
            window.dissmiss()
        }

        // An empty list shows a toast and keeps the popup open; otherwise the popup closes before
        // saving starts.
        view.findViewById<TextView>(R.id.tv_share_saveImg0).setOnClickListener {
            if (imgs.size < 1) {
                CommonUtil.showToast(mActivity, "暂无图片可保存!")
            } else {
                window.dissmiss()
                saveMoreImg(mActivity, imgs)
            }
        }
    }

    //多张图片保存
    fun saveMoreImg(activity: AppCompatActivity, imgUrlArr: List<String>) {
        // Starts one Glide load per URL and saves each bitmap as it arrives, so saves happen in
        // completion order, and failed loads are dropped without a report. The index is part of
        // the file name: the third URL saved at millisecond 1234 becomes NewLife2_1234, so images
        // finishing in the same millisecond still get distinct names.
        mActivity = activity
        for ((index,imgUrl) in imgUrlArr.withIndex()) {
            Glide.with(mActivity)
                .asBitmap()
                .load(imgUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        val url =
                            CommonUtil.saveBitmap(
                                resource,
                                "NewLife" + index + "_" + System.currentTimeMillis(),
                                mActivity
                            )
                        Log.d(TAG, "url:>>>$url")
                    }

                })
        }
    }

    /**
     * Web-page share popup; unlike the circle popups it has no login check and no save option.
     */
    fun createPopupShare(
        activity: AppCompatActivity,
        webpageUrl: String,
        description: String,
        title: String
    ) {
        shareID = 0
        this.mActivity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends).setOnClickListener {
            // Passes the raw scene 1 here and 0 below, the values of WXSceneTimeline and
            // WXSceneSession that the other popups use by name.
            shareWx(
                activity, 1, webpageUrl,
                description,
                title
            )
            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            shareWx(
                activity, 0, webpageUrl,
                description,
                title
            )
            window.dissmiss()
        }
    }

    /**
     * Sends a link card. An empty URL shows a toast and stops, and a missing WeChat app returns
     * without a message. An empty title falls back to the app name, and the description is sent as
     * given. The thumbnail is the launcher icon decoded through mActivity, so mActivity must
     * already be set even though activity is passed in.
     */
    fun shareWx(
        activity: AppCompatActivity,
        mTargetScene: Int,
        webpageUrl: String?,
        description: String?,
        title: String?
    ) {
        if (TextUtils.isEmpty(webpageUrl)) {
            CommonUtil.showToast(activity, "分享链接地址不能为空！")
            return
        }

        if (!MyApplication.wx_api.isWXAppInstalled) {
            return
        }

        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = if (TextUtils.isEmpty(title)) activity.resources.getString(R.string.app_name) else title
        msg.description = description

        msg.thumbData = Util_WX.bmpToByteArray(
            BitmapFactory.decodeResource(
                mActivity.resources,
                R.mipmap.ic_launcher
            ),
            true
        )

        //构造一个req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = mTargetScene
        MyApplication.wx_api.sendReq(req)
    }

    /**
     * Makes a per-request transaction id from a type prefix and the current millisecond: type
     * "img" at time 1234 gives "img1234", and a null type gives just "1234".
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Sends plain text and reuses it as the description. Both guards show their toast through
     * mActivity, so it must already be set; nothing is sent for empty text or when WeChat is not
     * installed.
     */
    fun shareWxText(mTargetScene: Int, text: String?) {
        if (TextUtils.isEmpty(text)) {
            CommonUtil.showToast(mActivity, "分享的文本内容不能为空！")
            return
        }

        if (!MyApplication.wx_api.isWXAppInstalled) {
            CommonUtil.showToast(mActivity, "请先安装微信！")
            return
        }

        //初始化一个WXTextObject对象  描述要分享的文本内容
        val textObj = WXTextObject()
        textObj.text = text

        //用WXTextObject对象初始化一个WXMediaMessage对象，填写描述
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text") //transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = mTargetScene

        //调用api接口，发送数据到微信
        MyApplication.wx_api.sendReq(req)
    }

    /**
     * Single-image share from a URL; an empty URL returns before mActivity or shareID change. Each
     * button stores its scene in mTargetScenes before loading, because the shared simpleTarget
     * callback reads the scene from there instead of receiving it.
     */
    fun createPopupShareImg(activity: AppCompatActivity, imgUrl: String) {
        if (TextUtils.isEmpty(imgUrl)) return
        shareID = 0

        this.mActivity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends).setOnClickListener {
            mTargetScenes = SendMessageToWX.Req.WXSceneTimeline
            wxShareImg(imgUrl)
            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            mTargetScenes = SendMessageToWX.Req.WXSceneSession
            wxShareImg(imgUrl)
            window.dissmiss()
        }
    }


    /**
     * Only starts the load; the share happens later in simpleTarget, using whatever scene
     * mTargetScenes holds when the bitmap arrives. A failed load sends nothing, since simpleTarget
     * overrides only onResourceReady.
     */
    fun wxShareImg(imgUrl: String?) {
        Log.d(TAG, "imgUrl:$imgUrl")

        Glide.with(mActivity)
            .asBitmap()
            .load(imgUrl)
            .into(simpleTarget)
    }

    /**
     * A single target instance reused by every URL-based image share, from both wxShareImg(String)
     * and wxGoodsShareImg. It builds the same request as wxShareImg(Int, Bitmap) but takes its
     * scene from mTargetScenes.
     */
    private val simpleTarget = object :
        SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            bmp: Bitmap,
            transition: Transition<in Bitmap>?
        ) {

            //初始化WXImageObject和WXMediaMessage对象
            val imageObject = WXImageObject(bmp)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject

            // The thumbnail is forced to 150 by 150 pixels, so a non-square image is stretched: a
            // 600 by 300 image is scaled by 0.25 across and 0.5 down.
            var thumbbmp =
                Bitmap.createScaledBitmap(bmp, 150, 150, true)

            msg.thumbData = Util_WX.bmpToByteArray(thumbbmp, true)

            //构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = mTargetScenes

            MyApplication.wx_api.sendReq(req)
        }
    }


    /**
     * Shares a bitmap already in memory, so both buttons send at once with their scene passed
     * directly, and mTargetScenes is left unchanged.
     */
    fun createPopupShareBitmap(activity: AppCompatActivity, bmp: Bitmap) {
        shareID = 0

        this.mActivity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneTimeline, bmp)

            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneSession, bmp)

            window.dissmiss()
        }
    }

    /**
     * Mixed popup: the timeline button shares the bitmap, while the session button shares only the
     * text through shareWxText.
     */
    fun createShareBitmapAndUrl(activity: AppCompatActivity, bmp: Bitmap, text: String) {
        shareID = 0

        this.mActivity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneTimeline, bmp)
            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            shareWxText(SendMessageToWX.Req.WXSceneSession, text)
            window.dissmiss()
        }
    }

    /**
     * Synchronous image share: the full bitmap goes into WXImageObject and a 150 by 150 scaled
     * copy becomes the thumbnail. It neither checks that WeChat is installed nor touches
     * mActivity.
     */
    fun wxShareImg(mTargetScene: Int, bmp: Bitmap) {

        //初始化WXImageObject和WXMediaMessage对象
        val imageObject = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject

        //设置缩略图
        val thumbbmp =
            Bitmap.createScaledBitmap(bmp, 150, 150, true)

        msg.thumbData = Util_WX.bmpToByteArray(thumbbmp, true)

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = mTargetScene

        MyApplication.wx_api.sendReq(req)
    }

    /**
     * Saves each URL in imgs, except that at index position a supplied bmp is saved in place of
     * the download. With three URLs, position 1 and a poster bitmap, the first and third downloads
     * and the poster are saved, and the dialog closes on the third callback.
     */
    fun saveMoreImg(
        activity: AppCompatActivity,
        imgs: ArrayList<String>,
        type: Int,
        position: Int,
        bmp: Bitmap?,
        loading: DialogUtils
    ) {
        // The dialog is shown before any load starts and is dismissed once every image has been
        // saved or has failed to load.
        loading.show()

        this.mActivity = activity

        // Counts callbacks of either kind. Glide delivers them on the main thread, so the
        // increments run one at a time, and the dialog closes only when the count reaches
        // imgs.size.
        var done = 0

        for ((index, imgUrl) in imgs.withIndex()) {
            Glide.with(mActivity)
                .asBitmap()
                .load(imgUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The URL at position is still downloaded, and its bitmap is discarded in
                        // favour of bmp. The download must still finish or fail so that the
                        // counter advances.
                        if (index == position && bmp != null) {
                            val picName = "NewLife" + index + "_" + System.currentTimeMillis()
                            CommonUtil.saveBitmap(bmp, picName, mActivity)
                        } else {

                            CommonUtil.saveBitmap(
                                resource,
                                "NewLife" + index + "_" + System.currentTimeMillis(),
                                mActivity
                            )
                        }
                        if (++done == imgs.size) {
                            loading.dismiss()
                        }
                    }

                    // Failures count toward completion too, so one bad URL does not keep the
                    // dialog open.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (++done == imgs.size) {
                            loading.dismiss()
                        }
                    }

                })
        }
    }

    /**
     * When WeChat is missing it shows a toast and returns before any state change or task
     * submission. Otherwise it resets shareID and stores the scene in mTargetScenes. It then loads
     * imgUrl through simpleTarget when bmp is null, or shares bmp at once.
     */
    fun wxGoodsShareImg(
        activity: AppCompatActivity,
        shareType: Int,
        imgUrl: String,
        bmp: Bitmap?,
        source: Int,
        gid: String,
        imgBackTask: ImageView
    ) {

        if (!MyApplication.wx_api.isWXAppInstalled) {
            CommonUtil.showToast(activity, "请先安装微信")
            return
        }

        this.shareID = 0
        this.mActivity = activity
        mTargetScenes = shareType

        if (bmp == null) {
            Glide.with(activity)
                .asBitmap()
                .load(imgUrl)
                .into(simpleTarget)
        } else {
            wxCircleFriends(bmp)
        }

        // Runs right after the share is started, not after it completes; with a null bmp the task
        // is submitted while the image is still loading.
        submitTask(source, gid, imgBackTask)
    }

    /**
     * Builds the same request as wxShareImg(Int, Bitmap), but takes the scene from mTargetScenes,
     * which wxGoodsShareImg sets just before.
     */
    private fun wxCircleFriends(bmp: Bitmap) {
        val imageObject = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject

        var thumbbmp =
            Bitmap.createScaledBitmap(bmp, 150, 150, true)
        msg.thumbData = Util_WX.bmpToByteArray(thumbbmp, true)

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = mTargetScenes

        MyApplication.wx_api.sendReq(req)

    }

    /**
     * Multi-image share: it saves each downloaded bitmap to a content Uri, then opens WeChat with
     * the collected list. Type 0 goes through the chooser to ShareImgUI, and any other type goes
     * straight to ShareToTimeLineUI. A URL equal to postersImgUrl is still downloaded, but bmp is
     * saved in its place when given.
     */
    fun wxShareImgMore(
        activity: AppCompatActivity,
        imgs: ArrayList<String>,
        type: Int,
        postersImgUrl: String,
        bmp: Bitmap?,
        loading: DialogUtils,
        source: Int,
        gid: String,
        imgBackTask: ImageView
    ) {
        if (MyApplication.wx_api != null && !MyApplication.wx_api.isWXAppInstalled) {
            CommonUtil.showToast(activity, "请先安装微信")
            return
        }

        loading.show()

        this.mActivity = activity
        // Filled in callback order rather than URL order, and only with saves that returned a Uri,
        // so it can hold fewer Uris than images requested: 12 URLs with one failed load share 8
        // images.
        val list = ArrayList<Uri>()
        // The share starts once, when each of the first nine images (WeChat takes nine at most)
        // has been saved or has failed to load.
        var done = 0
        // The target minOf(imgs.size, 9) matches imgs.take(9) below: 12 URLs need 9 callbacks and
        // 4 URLs need 4. Callbacks arrive on the main thread, so done is never incremented
        // concurrently.
        val shareWhenDone = {
            if (++done == minOf(imgs.size, 9)) {
                if (type == 0) {
                    wxShareImgMoreStart(list)
                } else {
                    wxShareImgMoreStart0(list)
                }
                loading.dismiss()
                submitTask(source, gid, imgBackTask)
            }
        }

        // When both CommonUtil checks pass, files go through wxSaveBitmap and MediaStore;
        // otherwise CommonUtil.saveBitmap1 saves them, and its nullable result is added the same
        // way.
        if (CommonUtil.checkVersionValid() && CommonUtil.checkAndroidNotBelowN()) {
            for (imgUrl in imgs.take(9)) {

                Glide.with(mActivity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (imgUrl == postersImgUrl && bmp != null) {
                                // File names in this branch are only the current millisecond,
                                // without the index.
                                wxSaveBitmap(bmp, System.currentTimeMillis().toString())?.apply {
                                    list.add(this)
                                }
                            } else {
                                wxSaveBitmap(resource, System.currentTimeMillis().toString())?.let {
                                    list.add(it)
                                }
                            }

                            shareWhenDone()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            shareWhenDone()
                        }
                    })
            }
        } else {
            for ((index, imgUrl) in imgs.take(9).withIndex()) {

                Glide.with(mActivity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (imgUrl == postersImgUrl && bmp != null) {
                                val picName = "NewLife" + index + "_" + System.currentTimeMillis()
                                CommonUtil.saveBitmap1(bmp, picName, mActivity)?.apply {
                                    list.add(this)
                                }
                            } else {
                                CommonUtil.saveBitmap1(
                                    resource,
                                    "NewLife" + index + "_" + System.currentTimeMillis(),
                                    mActivity
                                )
                                    ?.let {
                                        list.add(it)
                                    }
                            }

                            shareWhenDone()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            shareWhenDone()
                        }
                    })
            }
        }
    }


    /**
     * Reports a share through PerformTaskControl. Source 1 with taskShareNumber above 0 calls
     * submitTask(0, listener). Otherwise any positive source with taskShareNumber_newUser above 0
     * calls submitTask(4, gid, source, listener). A source of 0 or below submits nothing. Source 1
     * with taskShareNumber 0 and taskShareNumber_newUser 2 takes the second branch.
     */
    fun submitTask(source: Int, gid: String, imgBackTask: ImageView) {

        val listener = object : OnExecuteListener {
            // Runs for any returned code. If taskShareNumber_newUser is below 1 when the reply
            // arrives, the back button becomes visible; tapping it opens TaskActivity and finishes
            // mActivity.
            override fun onFinish(code: Int, msg: String) {
                if (ConstantTools.taskShareNumber_newUser < 1) {
                    //新手分享任务提交完
                    imgBackTask.visibility = View.VISIBLE
                    imgBackTask.setOnClickListener {
                        mActivity.startActivity(Intent(mActivity,TaskActivity::class.java))
                        mActivity.finish()
                    }
                }
            }
        }
        if (source == 1 && ConstantTools.taskShareNumber > 0) {
            PerformTaskControl(mActivity).submitTask(0, listener)
        } else if (source > 0 && ConstantTools.taskShareNumber_newUser > 0) {
            PerformTaskControl(mActivity).submitTask(4, gid, source, listener)
        }
    }

    /**
     * Writes bm as a quality-50 JPEG to NewLife/<picName>.jpg under external storage, creating the
     * folder and file as needed, and overwrites any file of that name. It then registers the file
     * through getFileUri. File and IO errors are printed and return null, which callers skip.
     */
    fun wxSaveBitmap(bm: Bitmap, picName: String): Uri? {
        try {
            val relativePath: String = "/NewLife/$picName.jpg"
            val filePath: String =
                Environment.getExternalStorageDirectory().absolutePath + relativePath
            val file = File(filePath)
            if (!file.exists()) {
                val parentDirectory = file.parentFile
                parentDirectory.mkdirs()
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos)
            fos.flush()
            fos.close()
            return getFileUri(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * MediaStore.Images.Media.insertImage adds the image to the gallery and returns its content
     * URI as a string; a null result makes this return null. Read access is then granted to the
     * WeChat package so its share activity can open the Uri.
     */
    private fun getFileUri(file: File): Uri? {
        val uri = Uri.parse(
            MediaStore.Images.Media.insertImage(
                mActivity.contentResolver,
                file.absolutePath,
                "laike_" + System.currentTimeMillis(),
                "laike"
            ) ?: return null
        )
        mActivity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri
    }


    //多张图片分享
    fun wxShareImgMoreStart(imageUris: ArrayList<Uri>) {
        // Targets WeChat's share activity by explicit component, using ACTION_SEND_MULTIPLE with
        // the Uris in EXTRA_STREAM, wrapped in a chooser titled Share. An empty list is still
        // sent.
        val intent = Intent()
        val comp = ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"
        )
        intent.component = comp
        intent.action = Intent.ACTION_SEND_MULTIPLE //"android.intent.action.SEND_MULTIPLE"
        intent.type = "image/*"
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        mActivity.startActivity(Intent.createChooser(intent, "Share"))
    }

    /**
     * Timeline variant: it builds the same intent shape but starts it directly, with no chooser or
     * grant flags, and adds a kdescription string extra.
     */
    fun wxShareImgMoreStart0(imageUris: ArrayList<Uri>) {
        val intent = Intent()
        val comp = ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI"
        )
        intent.component = comp
        intent.action = Intent.ACTION_SEND_MULTIPLE //"android.intent.action.SEND_MULTIPLE"
        intent.type = "image/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        intent.putExtra("kdescription", "Test")
        mActivity.startActivity(intent)
    }

    /**
     * Video version of createCirclePopupShare, with the same login check and shareID handling and
     * the save button hidden. The timeline button first copies description to the clipboard and
     * shows a toast, then shares; the session button only shares.
     */
    fun createCirclePopupShareVideo(
        activity: AppCompatActivity,
        videoUrl: String,
        title: String,
        description: String,
        shareId: Int
    ) {
        this.mActivity=activity

        val mUser = MyApplication.mUser
        if (TextUtils.isEmpty(mUser.token)){
            activity.startActivity(Intent().setClass(activity,LoginActivity::class.java))
            return
        }

        shareID = shareId

        val view = LayoutInflater.from(mActivity).inflate(R.layout.popup_share0_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        val tv = view.findViewById<TextView>(R.id.tv_share_saveImg0)
        tv.visibility=View.GONE

        view.findViewById<Button>(R.id.btn_cancelShare0).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends0).setOnClickListener {
            ClipboardUtils.copyText(mActivity, description)
            CommonUtil.showToast(mActivity, "文案已复制到粘贴板!")
            shareWxVideo(SendMessageToWX.Req.WXSceneTimeline, videoUrl, title, description)
            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend0).setOnClickListener {
            shareWxVideo(SendMessageToWX.Req.WXSceneSession, videoUrl, title, description)
            window.dissmiss()
        }
    }

    /**
     * Video share popup with no login check; it resets shareID like the other plain popups.
     */
    fun createShareVideoUrl(
        activity: AppCompatActivity,
        videoUrl: String,
        title: String,
        description: String
    ) {
        shareID = 0

        this.mActivity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends).setOnClickListener {
            shareWxVideo(SendMessageToWX.Req.WXSceneTimeline, videoUrl, title, description)
            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            shareWxVideo(SendMessageToWX.Req.WXSceneSession, videoUrl, title, description)
            window.dissmiss()
        }
    }
    /**
     * Sends a video link card; an empty URL or a missing WeChat app shows a toast through
     * mActivity and stops. Title and description are sent as given, with none of the app-name
     * fallback in shareWx, and the launcher icon is the thumbnail.
     */
    fun shareWxVideo(
        mTargetScene: Int,
        videoUrl: String?,
        title: String?,
        description: String?
    ) {
        if (TextUtils.isEmpty(videoUrl)) {
            CommonUtil.showToast(mActivity, "视频地址不能为空！")
            return
        }

        if (!MyApplication.wx_api.isWXAppInstalled) {
            CommonUtil.showToast(mActivity, "请先安装微信！")
            return
        }

        val video = WXVideoObject()
        video.videoUrl = videoUrl
        val msg = WXMediaMessage(video )
        msg.title = title
        msg.description = description

        msg.thumbData = Util_WX.bmpToByteArray(
            BitmapFactory.decodeResource(
                mActivity.resources,
                R.mipmap.ic_launcher
            ),
            true
        )

        //构造一个req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("video")
        req.message = msg
        req.scene = mTargetScene
        MyApplication.wx_api.sendReq(req)
    }

    /**
     * Stores shareSource and shareGid and replaces mActivity before the login check, so all three
     * change even when LoginActivity opens instead. The share buttons send bmp directly, and the
     * relabelled save button saves bmp without closing the popup.
     */
    fun createVipshopPopupShare(activity: AppCompatActivity, bmp: Bitmap,source:Int,gid:String) {

         this.shareID =0
        this.shareSource=source
        this.shareGid=gid
        this.mActivity =activity

        val mUser = MyApplication.mUser
        if (TextUtils.isEmpty(mUser.token)){
            activity.startActivity(Intent().setClass(activity,LoginActivity::class.java))
            return
        }

        val view = LayoutInflater.from(mActivity).inflate(R.layout.popup_share0_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare0).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends0).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneTimeline, bmp)

            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend0).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneSession, bmp)

            window.dissmiss()
        }
        val saveImg = view.findViewById<TextView>(R.id.tv_share_saveImg0)
        saveImg.text = "保存到手机"
        view.findViewById<TextView>(R.id.tv_share_saveImg0).setOnClickListener {

            CommonUtil.saveBitmap(
                bmp,
                "NewLife_" + System.currentTimeMillis(),
                mActivity
            )
        }
    }

    /**
     * Behaves like createPopupShareBitmap: both buttons share the in-memory bitmap with their own
     * scene and close the popup.
     */
    fun createShareBitmap(activity: AppCompatActivity, bmp: Bitmap) {
        shareID = 0

        this.mActivity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null)
        val window = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(view)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) //0.0-1.0
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(
                view,
                Gravity.BOTTOM or Gravity.END,
                0,
                0
            )

        view.findViewById<Button>(R.id.btn_cancelShare).setOnClickListener { window.dissmiss() }
        view.findViewById<TextView>(R.id.tv_share_friends).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneTimeline, bmp)

            window.dissmiss()
        }

        view.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            wxShareImg(SendMessageToWX.Req.WXSceneSession, bmp)

            window.dissmiss()
        }
    }
}
