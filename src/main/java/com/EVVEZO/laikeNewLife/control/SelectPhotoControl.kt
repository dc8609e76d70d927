/*
 * Manages a sortable nine-photo grid: it acts as the grid's delegate, opens the photo picker or
 * preview for it, applies their results and uploads the chosen images through OssTools. Picker and
 * preview are started from the fragment when one is given, otherwise from the activity, so the
 * host that receives the results must forward them to onActivityResult. uploadImg records how many
 * photos the grid holds and waits until that many uploaded paths have come back before passing
 * them to its listener. onDestroy dismisses the loading dialog and deletes the temporary camera
 * directory the picker writes into.
 */
package com.EVVEZO.laikeNewLife.control

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.listener.UploadImgBackListener
import com.EVVEZO.laikeNewLife.listener.UploadImgListener
import com.EVVEZO.laikeNewLife.oss.OssTools
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.DeleteUtil
import xdqc.com.like.utils.PhotoUtils
import java.io.File

/**
 * 选择图片控制层
 */
class SelectPhotoControl(
    activity: AppCompatActivity,
    private val mPhotosSnpl: BGASortableNinePhotoLayout,
    load: DialogUtils,
    private val maxChooseCount: Int,
    val fragment: BaseFragment?
) : BaseControl(), BGASortableNinePhotoLayout.Delegate {

    private val RC_CHOOSE_PHOTO = 1
    private val RC_PHOTO_PREVIEW = 2

    private val imgArr = arrayListOf<String>()
    private val ossTools = OssTools(activity)

    private var mPhotosSnplSize = 0
    private lateinit var uploadImgBackListener: UploadImgBackListener
    /**
     * Each successful upload adds its path, and the back listener fires once the count equals the
     * size captured in uploadImg; with 3 photos it fires on the third onSuccess, with paths in the
     * order the calls arrive. If an upload never reports success, the listener is not called.
     */
    private val uploadImgListener = object : UploadImgListener {
        override fun onSuccess(imgPath: String) {
            imgArr.add(imgPath)
            if (imgArr.size == mPhotosSnplSize) {
                uploadImgBackListener.onSuccess(imgArr)
            }
        }
    }

    /**
     * mActivity and loading are BaseControl properties that must be set here before any method
     * uses them; registering as the delegate routes the grid's clicks to this class.
     */
    init {
        mActivity = activity
        loading = load
        mPhotosSnpl.setDelegate(this)
    }

    /**
     * 上传图片
     */
    fun uploadImg(backListener: UploadImgBackListener) {
        mPhotosSnplSize = mPhotosSnpl.data.size
        if (mPhotosSnplSize == 0) {
            CommonUtil.showToast(mActivity, "至少选取一张图片！")
            return
        }
        uploadImgBackListener = backListener
        // Clearing first keeps paths from an earlier upload from counting toward this one.
        imgArr.clear()

        val imgData = mPhotosSnpl.data
        ossTools.prepareUpload(imgData, uploadImgListener)
    }

    private fun choicePhotoWrapper() {
        // Example: with maxChooseCount 3 and 3 photos already in the grid, the picker is not
        // opened and the limit toast shows.
        if (mPhotosSnpl.data.size < maxChooseCount) {
            val takePhotoDir = File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), PhotoUtils.fileTemporary)
            // The builder also receives maxChooseCount a second time with the remaining slots,
            // maxItemCount minus itemCount, so a grid capped at 9 that holds 4 gives 5. Camera
            // shots go to the temporary directory that onDestroy deletes.
            val photoPickerIntent = BGAPhotoPickerActivity
                .IntentBuilder(mActivity)
                .cameraFileDir(takePhotoDir) // 拍照保存照片的地方
                .maxChooseCount(maxChooseCount) // 图片选择张数的最大值
                .maxChooseCount(mPhotosSnpl.maxItemCount - mPhotosSnpl.itemCount) // 还可选择图片张数
                .selectedPhotos(null)
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build()
            if (null != fragment) {
                fragment.startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO)
            } else {
                mActivity.startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO)
            }
        } else {
            CommonUtil.showToast(mActivity, "最多选取" + maxChooseCount + "张图片!")
        }
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?
    ) {
        val photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity
            .IntentBuilder(mActivity)
            .previewPhotos(models) // 当前预览的图片路径集合
            .selectedPhotos(models) // 当前已选中的图片路径集合
            .maxChooseCount(mPhotosSnpl.maxItemCount) // 图片选择张数的最大值
            .currentPosition(position) // 当前预览图片的索引
            .isFromTakePhoto(false) // 是否是拍完照后跳转过来
            .build()

        if (null != fragment) {
            fragment.startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW)
        } else {
            mActivity.startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW)
        }
    }

    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: ArrayList<String>?
    ) {
        choicePhotoWrapper()
    }

    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>
    ) {

    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?
    ) {
        mPhotosSnpl.removeItem(position)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picked photos are appended only when the picker returned RESULT_OK, while the preview
        // result replaces the whole grid list without a result code check.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data))
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data))
        }
    }

    fun onDestroy(){
        loadingDismiss()

        val tool = DeleteUtil()
        val filePath =  mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/" + PhotoUtils.fileTemporary
        tool.delete(filePath)
    }

}
