/*
 * Shows a course list screen. The int extra "type" picks the header title and is passed, with the
 * in_course container and the base class's request and loading objects, to CourseControl.
 */
package com.EVVEZO.laikeNewLife.activity.college

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.college.CourseControl

class CourseActivity : BaseActivity() {

    private val couresType = arrayOf("推荐课程", "新手课程", "中级课程", "高级课程")
    private var control: CourseControl? = null

    override fun initView() {
        // A missing extra gives 0, the first title. Only 0 to 3 have a title in couresType.
        val courseType = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.tv_header_00_title).text = couresType[courseType]

        control = CourseControl(this, mHttpRequest, findViewById<LinearLayout>(R.id.in_course), loading, courseType)
    }

    override fun initData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_course_layout
    }

    fun goBack(v: View){
        finish()
    }
}
