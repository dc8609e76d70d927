/*
 * Binds each CourseBean into a list row, showing its cover, play time, title, tag and watch count.
 * Taps on a row are gated by lockData: when it is non-null, a centred, dimmed popup shows its
 * invite and order figures instead of navigating. Otherwise the item's play time picks the details
 * screen, and the course id travels as the "courseId" extra. The hosting activity supplies the
 * context for image loading, string formatting, the popup and navigation.
 */
package com.EVVEZO.laikeNewLife.adapter.college

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.college.ImgTxtCourseDetailsActivity
import com.EVVEZO.laikeNewLife.activity.college.VideoCourseDetailsActivity
import com.EVVEZO.laikeNewLife.bean.college.CollegeInfoBean
import com.EVVEZO.laikeNewLife.bean.college.CourseBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import kotlinx.android.synthetic.main.item_course0_layout.view.*
import kotlinx.android.synthetic.main.pop_college_lock_layout.view.*

class Course0Adapter(activity: AppCompatActivity,
                     itemsData: MutableList<CourseBean>,
                     private val lockData: CollegeInfoBean.HighNeedBean?,
                     private val isRecommend: Boolean) : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course0_layout,itemsData) {

    // Host activity, used as the context for Glide, string formatting and the popup, and as the
    // caller of startActivity and finish.
    private val mActivity: AppCompatActivity = activity
    // Starts as the same list object that the base adapter receives.
    var items: List<CourseBean> = itemsData

    // Runs once per bound row; run makes the row view the receiver, so the synthetic ids resolve
    // inside that row, and apply exposes the bean's fields unqualified.
    override fun convert(helper: BaseViewHolder, itemData: CourseBean): Unit = helper.itemView.run {
        itemData.apply {
            // Read once at bind time so the click handler decides with the same value that is
            // displayed; null or empty leads to the image-text screen.
            val courseTime = video_play_time
            GlideLoadUtils.getInstance().glideLoad(mActivity,cover,img_course_cover,R.mipmap.loadfail,5)
            tv_course_time.text = courseTime
            tv_course_title.text = title
            tv_course_type.text = recommend_text
            // Watch count is formatted into the str_ryxx string resource as its argument.
            tv_course_watch.text = mActivity.getString(R.string.str_ryxx,watch)

            // Replaced on every bind, so a recycled row always acts on its current item.
            setOnClickListener {
                // lockData is fixed per adapter, so every row in the list takes the same branch.
                lockData.apply {
                    if (this != null){ //弹出邀请窗口
                        createPop()
                    } else {
                        mActivity.startActivity(Intent(mActivity,
                            if (TextUtils.isEmpty(courseTime)) { ImgTxtCourseDetailsActivity::class.java }
                            else { VideoCourseDetailsActivity::class.java }
                        ).putExtra("courseId",itemData.id))
                        // With isRecommend set, the current screen closes after launching, so the
                        // new details screen replaces it rather than stacking on top.
                        if (isRecommend) mActivity.finish()
                    }
                }
            }
        }
    }

    private fun createPop() {
        // Inflated with no parent; the popup's own size setting below gives it full width and
        // content height.
        val popView: View = LayoutInflater.from(mActivity).inflate(R.layout.pop_college_lock_layout, null)
        // Built and shown immediately at the centre of the window, with the background dimmed to
        // 0.7 alpha; the returned object is the one the close handlers dismiss.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(popView)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f).enableBackgroundDark(true).create().showAtLocation(popView, Gravity.CENTER, 0, 0)

        // Safe calls are needed because the type is nullable, although this method is only reached
        // when lockData is non-null.
        popView.tv_pop_college_fansNumber.text = lockData?.invite
        popView.tv_pop_college_orderNumber.text = lockData?.order

        //关闭按钮
        popView.pop_img_college_close.setOnClickListener{ popupWindow.dissmiss() }
        // The image close control and the text close control dismiss the same popup.
        popView.pop_tv_college_close.setOnClickListener { popupWindow.dissmiss() }
    }
}
