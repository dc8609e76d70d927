/*
 * Shows an image-and-text course detail by giving the "courseId" extra, the
 * ll_courseDetails_imgText container and the base class's request and loading objects to
 * CourseDetailsControl, with its last argument false where the video screen passes true.
 */
package com.EVVEZO.laikeNewLife.activity.college

import android.view.View
import android.widget.LinearLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.college.CourseDetailsControl

class ImgTxtCourseDetailsActivity : BaseActivity() {
    private var control: CourseDetailsControl? = null
    override fun initView() {
        val courseId = intent.getStringExtra("courseId")
        control = CourseDetailsControl(this, mHttpRequest, findViewById<LinearLayout>(R.id.ll_courseDetails_imgText), loading,courseId,false)
    }

    override fun getLayout(): Int {
        return R.layout.activity_imgcoursedetails_layout
    }

    override fun initData() {

    }
    fun goBack(v:View){
        finish()
    }
}
