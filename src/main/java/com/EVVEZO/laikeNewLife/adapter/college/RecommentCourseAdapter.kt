/*
 * Fills each recommended-course row with its cover, title, tag and play time. The play icon
 * appears only when the play time is non-empty, and a tap opens the video or image-text details
 * screen with the item's id as "courseId". There is no lock check here, so every tap navigates.
 */
package com.EVVEZO.laikeNewLife.adapter.college

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.college.ImgTxtCourseDetailsActivity
import com.EVVEZO.laikeNewLife.activity.college.VideoCourseDetailsActivity
import com.EVVEZO.laikeNewLife.bean.college.CourseBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_recommended_course_layout.view.*

class RecommentCourseAdapter(activity: AppCompatActivity,
                             itemsData: MutableList<CourseBean>) : BaseQuickAdapter<CourseBean, BaseViewHolder> (R.layout.item_recommended_course_layout,itemsData) {

    // Hosting activity, used for image loading and starting the details screens.
    private val mActivity: AppCompatActivity = activity
    // Begins as the list object handed to the base adapter.
    var items: List<CourseBean> = itemsData

    // Invoked per row; the row view is the receiver, so synthetic ids bind within that row.
    override fun convert(helper: BaseViewHolder, itemData: CourseBean): Unit = helper.itemView.run {
        itemData.apply {
            val courseTime = video_play_time
            GlideLoadUtils.getInstance().glideLoad(mActivity,cover,img_recommendedCourse_cover,R.mipmap.loadfail,3)
            // Null or empty play time, for example "", hides the play icon, and the same test
            // picks the image-text screen on tap.
            img_recommendedCourse_play.visibility = if (TextUtils.isEmpty(courseTime)) View.GONE else View.VISIBLE
            tv_recommendedCourse_time.text = courseTime
            tv_recommendedCourse_title.text = title
            tv_recommendedCourse_type.text = recommend_text

            // Reassigned on each bind so a recycled row opens its current item; the host activity
            // stays open.
            setOnClickListener {
                mActivity.startActivity(Intent(mActivity,
                    if (TextUtils.isEmpty(courseTime)) ImgTxtCourseDetailsActivity::class.java else VideoCourseDetailsActivity::class.java
                ).putExtra("courseId",itemData.id))
            }
        }
    }
}
