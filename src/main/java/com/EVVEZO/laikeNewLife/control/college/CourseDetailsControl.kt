/*
 * Builds the course details inside the given container and fills it from one request. It inflates
 * the details layout, attaches it under the player when the container is a ConstraintLayout, and
 * puts a header view above a recommend list that starts empty. On success the header texts, the
 * HTML content, the recommend rows and, for a video course with a URL, the screen's player are
 * filled in; an answer that arrives while the activity is finishing is dropped. A failure only
 * dismisses the loader and shows the server's message.
 */
package com.EVVEZO.laikeNewLife.control.college

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.college.CourseAdapter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.college.CourseBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.player.VideoView

/**
 * 课程详情 (API.COLLEGE_DETAILS): title, watch count, the image-and-text content and the
 * recommended courses (opening one replaces this screen). A video course (isVideo) also plays its
 * video in the screen's player (videoView_course), the details below it.
 */
class CourseDetailsControl(
    activity: AppCompatActivity,
    httpRequest: HttpRequest,
    view: ViewGroup,
    load: DialogUtils,
    private val courseId: String?,
    private val isVideo: Boolean
) : BaseControl() {

    /** Answer of API.COLLEGE_DETAILS. */
    class CourseDetailsBean : BaseBean<CourseDetailsBean>() {
        var title: String? = null
        var content: String? = null
        var video_url: String? = null
        /**
         * Formatted into str_ryxx for the header's info line.
         */
        var watch: String? = null
        var add_time: String? = null
        var recommend: MutableList<CourseBean>? = null
    }

    private val param = HashMap<String, String>()
    private val headView: View
    private val mAdapter: CourseAdapter

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        loading = load
        // Inflated without attaching so the view can be added below with constraints of its own.
        viewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_course_details, view, false)
        if (view is ConstraintLayout) {
            // Below the player, down to the bottom.
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            // Height 0 with top and bottom constraints makes the list fill the space between the
            // player's bottom and the parent's bottom.
            params.topToBottom = R.id.videoView_course
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            view.addView(viewLayout, params)
        } else {
            // Any other container gets the view with its default layout params.
            view.addView(viewLayout)
        }
        // Inflated with no parent, so its root's XML layout attributes are not turned into layout
        // params.
        headView = LayoutInflater.from(activity).inflate(R.layout.header_course_details, null)
        mAdapter = CourseAdapter(activity, ArrayList(), null, true)
        mAdapter.addHeaderView(headView)
        val rvList = viewLayout.findViewById<RecyclerView>(R.id.rv_courseDetails)
        rvList.layoutManager = WrapContentLinearLayoutManager(activity)
        rvList.adapter = mAdapter
        rqData()
    }

    private fun rqData() {
        loadingShow()
        param.clear()
        // A missing course id is sent as an empty string, not left out.
        param["id"] = courseId ?: ""
        mHttpRequest.toGetRequest_T(API.COLLEGE_DETAILS, this, param, CourseDetailsBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // Skips binding into a screen that is already closing.
                if (bean.data != null && !mActivity.isFinishing) {
                    bindData(bean.data as CourseDetailsBean)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    private fun bindData(data: CourseDetailsBean) {
        headView.findViewById<TextView>(R.id.tv_courseDetails_title).text = data.title
        // The add time (or nothing when null), four spaces, then the watch count formatted by
        // str_ryxx.
        headView.findViewById<TextView>(R.id.tv_courseDetails_info).text =
            (data.add_time ?: "") + "    " + mActivity.getString(R.string.str_ryxx, data.watch)
        if (!TextUtils.isEmpty(data.content)) {
            // Images in the HTML are sized to the screen width less 28dp; on a 1080-pixel screen
            // at density 3 that is 1080 − 84 = 996.
            val width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dp2px(mActivity, 28f)
            CommonUtil.setHtmlToImgStr(mActivity, headView.findViewById(R.id.tv_courseDetails_content), data.content!!, width)
        }
        val recommend = data.recommend
        // The recommend title is shown only when there are rows; since the details load once, it
        // is never hidden again.
        if (!recommend.isNullOrEmpty()) {
            headView.findViewById<View>(R.id.tv_courseDetails_recommend).visibility = View.VISIBLE
            mAdapter.setList(recommend)
        }
        if (isVideo && !TextUtils.isEmpty(data.video_url)) {
            // The player is looked up in the activity, not in viewLayout, because it belongs to
            // the screen's own layout; without isVideo and a URL it is left untouched.
            val videoView = mActivity.findViewById<VideoView<*>>(R.id.videoView_course)
            val controller = StandardVideoController(mActivity)
            controller.addDefaultControlComponent(data.title, false)
            videoView.setVideoController(controller)
            videoView.setUrl(data.video_url)
            videoView.start()
        }
    }
}
