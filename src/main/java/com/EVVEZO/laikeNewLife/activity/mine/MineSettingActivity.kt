/*
 * Settings screen for the signed-in user: it shows the uid, avatar, nickname, masked phone, team
 * start date, inviter code and an authorization state, refetching them from the server on every
 * onStart. It also lets the user replace the avatar, log out, bind an account through AlibcUtil,
 * and open the edit screens for nickname, phone, WeChat number and inviter. The avatar path runs
 * goChangeAvatar (camera permission), then the popup, then the camera or gallery, then
 * onActivityResult, which crops, compresses and Base64-encodes the image, then postChangeAvatar,
 * which uploads it and refetches. The request methods share one param map, and userInfo holds the
 * latest fetch, which the click handlers read to decide what they allow.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.MainActivity
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.setting.SettingNickNameActivity
import com.EVVEZO.laikeNewLife.activity.setting.SettingWxNumActivity
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.account.CurrentUserInfoBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.dialog.SureAndCancelDialog
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.DateUtil
import com.EVVEZO.laikeNewLife.tools.ImageLoaderUtil
import com.EVVEZO.laikeNewLife.tools.LoginOutUtils
import com.EVVEZO.laikeNewLife.tools.UserManageUtil
import com.EVVEZO.laikeNewLife.view.CircleImageView
import com.example.zhouwei.library.CustomPopWindow
import com.hjq.permissions.XXPermissions

import java.io.File
import java.text.SimpleDateFormat

import xdqc.com.like.other.PermissionCallback
import xdqc.com.like.utils.Base64Utils
import xdqc.com.like.utils.ClipboardUtils
import xdqc.com.like.utils.PhotoUtils

/**
 * All request and loading helpers used here (mHttpRequest, loadingShow, loadingDismiss,
 * startActivity with a class) come from BaseActivity.
 */
class MineSettingActivity : BaseActivity() {

    /**
     * Only sets the header title; every other view is filled in initData and bindBaseData.
     */
    override fun initView() {
        val titleTV = findViewById<TextView>(R.id.tv_header_00_title)
        titleTV.text = "设置"
    }

    override fun getLayout(): Int {
        return R.layout.activity_mine_setting_layout
    }


    /**
     * Set in initData and handed to the helper's own save and restore hooks, so the camera and
     * crop file paths it tracks can outlive a recreated activity between the pick and the crop
     * result.
     */
    private var mPhotoHelper: BGAPhotoHelper? = null
    private val TAG = "MineSettingActivity"

    /**
     * Photos go into a "laike" folder under the app-specific external Pictures directory, so
     * taking a photo needs no storage permission.
     */
    override fun initData() {
        val takePhotoDir = File(
            this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "laike"
        )
        mPhotoHelper = BGAPhotoHelper(takePhotoDir)
        // The uid comes from the cached global user, not from the fetch, so it shows before the
        // network answers.
        val userId = MyApplication.mUser.getUid()

        val uidTV = findViewById<TextView>(R.id.tv_setting_uid)
        uidTV.text = userId

        val copyTV = findViewById<TextView>(R.id.tv_setting_copyUid)
        copyTV.setOnClickListener {
            ClipboardUtils.copyText(this, userId)
            CommonUtil.showToast(this, "复制成功！")
        }

        // The loading indicator started here is only dismissed inside rqCurrentUserInfo's success
        // and failure callbacks.
        loadingShow()
    }


    /**
     * Refetching on every start keeps the screen current after returning from the edit screens
     * opened by the go* handlers.
     */
    override fun onStart() {
        super.onStart()
        rqCurrentUserInfo()
    }

    /**
     * Three-step chain keyed by request code: a gallery (1) or camera (2) result starts a 200x200
     * crop as request 3, and an OK crop result triggers the upload. For example, picking a photo
     * returns code 1 with a content Uri, whose path is turned into a crop intent that comes back
     * as code 3.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
                // For the gallery, the source path is resolved from the returned Uri; a missing
                // Uri passes null on to the helper.
                if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                try {
                    startActivityForResult(
                        mPhotoHelper?.getCropIntent(
                            BGAPhotoHelper.getFilePathFromUri(data?.data),
                            200,
                            200
                        ),
                        REQUEST_CODE_CROP
                    )
                } catch (e: Exception) {
                    mPhotoHelper?.deleteCropFile()
                    BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_crop)
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                try {
                    startActivityForResult(
                        mPhotoHelper?.getCropIntent(
                            mPhotoHelper?.getCameraFilePath(),
                            200,
                            200
                        ),
                        REQUEST_CODE_CROP
                    )
                } catch (e: Exception) {
                    mPhotoHelper?.deleteCameraFile()
                    mPhotoHelper?.deleteCropFile()

                    BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_crop)
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                // The cropped file is compressed twice, first into newFile and then newFile into
                // file; only newFile is deleted afterwards.
                val newFile =
                    PhotoUtils.compressImage(this, mPhotoHelper?.getCropFilePath())

                val file = PhotoUtils.compressImage(this, newFile)
                val bitmap2Base64 = Base64Utils.imageToBase64(file)
                // The server receives a full data URI, so the "data:image/jpeg;base64," prefix is
                // part of the avatar value.
                postChangeAvatar("data:image/jpeg;base64,${bitmap2Base64}")
                PhotoUtils.deleteImage(this, newFile)
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            mPhotoHelper?.deleteCameraFile()
            mPhotoHelper?.deleteCropFile()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState)
    }

    /**
     * Codes must stay distinct, because onActivityResult routes by them alone.
     */
    private val REQUEST_CODE_CHOOSE_PHOTO = 1
    private val REQUEST_CODE_TAKE_PHOTO = 2
    private val REQUEST_CODE_CROP = 3

    /**
     * Shared by rqCurrentUserInfo, postChangeAvatar, goLoginOut and getTBOauthUrl; each clears it
     * before filling it.
     */
    val param: HashMap<String, String> = HashMap()

    /**
     * Starts as an empty bean, so the handlers that read isCanRestParent or is_tb_bind see its
     * defaults until the first fetch succeeds.
     */
    private var userInfo: CurrentUserInfoBean = CurrentUserInfoBean()

    /**
     * GET with an empty parameter map; the server is expected to identify the user from the
     * session.
     */
    fun rqCurrentUserInfo() {
        param.clear()

        mHttpRequest?.apply {
            toGetRequest_T(
                API.ACCOUNT_GET_USERINFO,
                this@MineSettingActivity, param, CurrentUserInfoBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        loadingDismiss()
                        // If the response carries no data, the spinner still closes but the views
                        // keep their old values.
                        if (bean.data != null) {
                            userInfo = bean.data as CurrentUserInfoBean
                            bindBaseData()
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        loadingDismiss()
                        // A code of -1 or the "未知用户" message means the session is no longer valid,
                        // so the user is sent to login instead of seeing a toast.
                        if (bean?.code == -1 ||
                            bean?.msg == "未知用户"
                        ) {
                            startActivity(LoginActivity::class.java)
                        } else {
                            CommonUtil.showToast(
                                this@MineSettingActivity,
                                bean?.msg
                            )
                        }
                    }
                }, true, this@MineSettingActivity
            )
        }

    }

    /**
     * The fetched bean first replaces the global user and is persisted through UserManageUtil,
     * then the views are drawn from it.
     */
    private fun bindBaseData() {
        MyApplication.mUser.setUserinfo(userInfo)
        UserManageUtil.updateUserInfo(this)

        ImageLoaderUtil.getInstance()
            .loadCircleImage(
                this,
                userInfo.avatar,
                findViewById<CircleImageView>(R.id.avatar_img),
                R.mipmap.loadfail
            )
        findViewById<TextView>(R.id.tv_nickname).text = userInfo.nickname
        // Keeps the first three and last four of an 11-character number, e.g. "13812345678"
        // becomes "138****5678"; a shorter phone string makes substring throw.
        findViewById<TextView>(R.id.tv_phoneNum).text =
            "${userInfo.phone.substring(0, 3)}****${userInfo.phone.substring(7, 11)}"



        //团队时间
        findViewById<TextView>(R.id.tv_teamTime).text =
            if (TextUtils.isEmpty(userInfo.first_login_times)) "" else
                SimpleDateFormat("yyyy年MM月dd日").format(
                    DateUtil.parseDate(userInfo.first_login_times)
                )
        //上家邀请码
        findViewById<TextView>(R.id.tv_setting_invitationCode).text = userInfo.parent_code
        // The value 1 marks an inviter that may be replaced: the label switches to the replace
        // text and a right arrow appears. goReplaceInvitation checks the same flag.
        if (userInfo.isCanRestParent == 1) {
            findViewById<TextView>(R.id.tv_setting_invitationPeople).text =
                getString(R.string.str_replaceInvitation)
            findViewById<TextView>(R.id.tv_setting_invitationCode).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(this, R.mipmap.ic_right_00),
                null
            )
        } else {
            findViewById<TextView>(R.id.tv_setting_invitationPeople).text =
                getString(R.string.str_invitationPeople)
            // Passing four nulls removes an arrow left over from an earlier bind, because the same
            // views are reused across refetches.
            findViewById<TextView>(R.id.tv_setting_invitationCode).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
        //淘宝授权
        findViewById<TextView>(R.id.tv_setting_tbAuthorization).text =
            getString(if (userInfo.is_tb_bind == 0) R.string.str_unauthorized else R.string.str_haveAuthorized)


    }

    /**
     * On success the profile is refetched, so the avatar shown is the server's stored URL rather
     * than the local crop.
     */
    private fun postChangeAvatar(img_url: String) {
        param.clear()
        param["avatar"] = img_url

        mHttpRequest?.toPostRequest(
            API.ACCOUNT_SETUSERINFO, this@MineSettingActivity,
            param, BaseBean::class.java, object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    rqCurrentUserInfo()
                    MyToast.showSuccessToast(this@MineSettingActivity, "修改成功")
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    Log.d(TAG, "onFailed返回：${bean?.code} >>msg:${bean?.msg}")
                    MyToast.showWarningToast(this@MineSettingActivity, bean?.msg)
                }

            }, true, this
        )
    }

    /**
     * Kept so the item handlers inside the popup can close it.
     */
    private var mModifyHeadPopup: CustomPopWindow? = null

    /**
     * A new popup is inflated and shown on every call, full width at the bottom end, with the
     * background dimmed by 0.7.
     */
    private fun createPopupModifyHeadImg() {
        val inflate: View = LayoutInflater
            .from(this)
            .inflate(R.layout.popup_modify_headimg_layout, null)
        mModifyHeadPopup = CustomPopWindow.PopupWindowBuilder(this)
            .setView(inflate)
            .size(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT)   //显示大小
            .setBgDarkAlpha(0.7f) // 控制亮度
            .enableBackgroundDark(true)
            .create()
            .showAtLocation(inflate, Gravity.END or Gravity.BOTTOM, 0, 0)

        // If no camera app can handle the intent, the exception is shown as a notice; the popup
        // closes either way.
        inflate.findViewById<TextView>(R.id.tv_camera)
            .setOnClickListener {
            try {
                startActivityForResult(
                    mPhotoHelper?.getTakePhotoIntent(),
                    REQUEST_CODE_TAKE_PHOTO
                )
            } catch (e: Exception) {
                BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_take_photo)
            }
            if (mModifyHeadPopup != null) {
                mModifyHeadPopup?.dissmiss()
            }
        }

            // Unlike the camera item, this launch has no try/catch around it.
            inflate.findViewById<TextView>(R.id.tv_Album)
                .setOnClickListener {
                startActivityForResult(
                    mPhotoHelper?.getChooseSystemGalleryIntent(),
                    REQUEST_CODE_CHOOSE_PHOTO
                )
                if (mModifyHeadPopup != null) {
                    mModifyHeadPopup?.dissmiss()
                }
            }

        inflate.findViewById<Button>(R.id.btn_cancel)
            .setOnClickListener {
            if (mModifyHeadPopup != null) {
                mModifyHeadPopup?.dissmiss()
            }
        }
    }

    /**
     * The View parameter is unused; the signature fits a layout click handler, as do the other go*
     * methods.
     */
    fun goBack(v: View) {
        finish()
    }

    fun goSetNickName(v: View) {
        this.startActivity(SettingNickNameActivity::class.java)
    }

    /**
     * Camera permission is required before the popup opens, even for the album item; if only some
     * permissions are granted (all is false), nothing happens.
     */
    fun goChangeAvatar(v: View) {
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : PermissionCallback() {
                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    if (all) {
                        createPopupModifyHeadImg()
                    }
                }

            })
    }

    fun goChangePhone(v: View) {
        this.startActivity(ExchangeBindActivity::class.java)
    }

    fun goSettingWx(v: View) {
        this.startActivity(SettingWxNumActivity::class.java)
    }

    /**
     * Does nothing unless the last fetch set isCanRestParent to 1, matching the arrow drawn in
     * bindBaseData.
     */
    fun goReplaceInvitation(v: View) {
        if (userInfo.isCanRestParent == 1) {
            this.startActivity(ReplaceInvitationActivity::class.java)
        }
    }

    /**
     * The logout request is only sent after the user confirms; param is cleared first so the POST
     * carries no fields.
     */
    fun goLoginOut(v: View) {
        param.clear()
        val sureAndCancelDialog = SureAndCancelDialog(
            this,
            "确定要退出当前账户？"
        )
        sureAndCancelDialog.setmSureListener(object : SureAndCancelDialog.SureListener {
            override fun toSure() {
                mHttpRequest?.toPostRequest(API.ACCOUNT_LOGINOUT,
                    this@MineSettingActivity,
                    param,
                    BaseBean::class.java,
                    object : HttpCallBack {
                        override fun onSuccess(bean: BaseBean<*>) {
                            // Only code 0 clears local data via LoginOutUtils and restarts
                            // MainActivity in a new, cleared task, so no older screen stays on the
                            // back stack; any other code reaching onSuccess changes nothing.
                            if (bean.code == 0) {
                                MyToast.showSuccessToast(
                                    this@MineSettingActivity,
                                    "退出成功"
                                )
                                LoginOutUtils.resetInfo(this@MineSettingActivity)
                                this@MineSettingActivity.startActivity(
                                    Intent(
                                        this@MineSettingActivity,
                                        MainActivity::class.java
                                    ).setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    )
                                )
                                this@MineSettingActivity.finish()
                            }
                        }

                        override fun onFailed(bean: BaseBean<*>?) {
                            // Failures with an empty message are silent.
                            if (!TextUtils.isEmpty(bean?.msg)) {
                                MyToast.showWarningToast(
                                    this@MineSettingActivity,
                                    bean?.msg
                                )
                            }
                        }
                    }, true, this@MineSettingActivity
                )
            }
        })
        sureAndCancelDialog.show()
    }

    /**
     * Runs only while unbound. The token AlibcUtil returns is sent as access_token in its own map
     * rather than the shared param, and success refetches so the authorization label updates.
     */
    fun tbAuthorization(v: View) {
        if (userInfo.is_tb_bind == 0) {
            AlibcUtil.getTaobaoAuthByNative(this){
                val params = HashMap<String,String>()
                params["access_token"] = it
                mHttpRequest.toGetRequest_T(
                    API.ACCOUNT_TAOBAOBINDOAUTH,
                    this@MineSettingActivity,
                    params,
                    BaseBean::class.java,
                    object : HttpCallBack{
                        override fun onSuccess(bean: BaseBean<*>) {
                            Log.e("TopAuth", "${bean.msg}")
                            rqCurrentUserInfo()
                            CommonUtil.showToast(this@MineSettingActivity, bean.msg)
                        }

                        override fun onFailed(bean: BaseBean<*>?) {
                            Log.e("TopAuth", "${bean?.msg}")
                            CommonUtil.showToast(this@MineSettingActivity, bean?.msg)
                        }

                    },true,this@MineSettingActivity)
            }
        }
    }

    /**
     * Asks the server for a URL and, if data is present, opens it through AlibcUtil.toTradePage;
     * failures only show the message.
     */
    private fun getTBOauthUrl(){
        param.clear()
        mHttpRequest.toGetRequest_T(
            API.ACCOUNT_GETTAOBAOOAUTHURL,
            this@MineSettingActivity,
            param,
            GoodsBuyUrlBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (bean.data != null) {

                        val urlBean: GoodsBuyUrlBean =  bean.data as GoodsBuyUrlBean
                        AlibcUtil.toTradePage(this@MineSettingActivity, urlBean.url)
                    }
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(this@MineSettingActivity, bean?.msg)
                }

            }, true, this@MineSettingActivity
        )
    }
}
