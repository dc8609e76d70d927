/*
 * Displays each CourseBean in a list row, filling in its cover, play time, title, recommendation
 * text and watch count. A row tap checks lockData first: when it is present, a centred lock popup
 * appears showing its invite and order values, and nothing else happens. When it is absent, the
 * tap opens the video details screen if the item has a play time and the image-text screen if not,
 * passing the id as "courseId".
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
import kotlinx.android.synthetic.main.item_course_layout.view.*
import kotlinx.android.synthetic.main.pop_college_lock_layout.view.*

class CourseAdapter(activity: AppCompatActivity,
                    itemsData: MutableList<CourseBean>,
                    private val lockData: CollegeInfoBean.HighNeedBean?,
                    private val isRecommend: Boolean): BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course_layout,itemsData) {

    // Activity that owns the list; used for Glide, resources, popup construction and navigation.
    private val mActivity: AppCompatActivity = activity
    // Initially the same list reference passed to the base adapter.
    var items: List<CourseBean> = itemsData

    // Called by the base adapter for each visible position; itemView is the receiver, so synthetic
    // view ids refer to this row.
    override fun convert(helper: BaseViewHolder, itemData: CourseBean): Unit = helper.itemView.run {
        itemData.apply {
            // Captured here so the click lambda uses the bound item's value; TextUtils.isEmpty
            // treats both null and "" as empty.
            val courseTime = video_play_time
            GlideLoadUtils.getInstance().glideLoad(mActivity,cover,img_course_cover,R.mipmap.loadfail,3)
            tv_course_time.text = courseTime
            tv_course_title.text = title
            tv_course_type.text = recommend_text
            // The str_ryxx resource receives watch as its format argument.
            tv_course_watch.text = mActivity.getString(R.string.str_ryxx,watch)

            // Set again on each bind because rows are reused for other items.
            setOnClickListener {
                // A single constructor value governs all rows: non-null locks every item behind
                // the popup.
                lockData.apply {
                    if (this != null){ //弹出邀请窗口
                        createPop()
                    } else {
                        mActivity.startActivity(Intent(mActivity,
                            if (TextUtils.isEmpty(courseTime)) ImgTxtCourseDetailsActivity::class.java else VideoCourseDetailsActivity::class.java
                        ).putExtra("courseId",itemData.id))
                        // Closes the launching screen when isRecommend is true, so going back
                        // skips it.
                        if (isRecommend) mActivity.finish()
                    }
                }
            }
        }
    }

    private fun createPop() {
        // No parent view is given; width and height come from the builder's size call.
        val popView: View = LayoutInflater.from(mActivity).inflate(R.layout.pop_college_lock_layout, null)
        // create() builds the popup and showAtLocation displays it centred with a 0.7 dim,
        // returning the instance that the close listeners dismiss.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(popView)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f).enableBackgroundDark(true).create().showAtLocation(popView, Gravity.CENTER, 0, 0)

        // The invite and order fields go straight into the two text views; safe calls satisfy the
        // nullable type.
        popView.tv_pop_college_fansNumber.text = lockData?.invite
        popView.tv_pop_college_orderNumber.text = lockData?.order

        //关闭按钮
        popView.pop_img_college_close.setOnClickListener{ popupWindow.dissmiss() }
        // Both the image and text close controls share one dismiss action.
        popView.pop_tv_college_close.setOnClickListener { popupWindow.dissmiss() }
    }
}
