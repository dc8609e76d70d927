/*
 * Runs the college screen. On construction it wires the views, shows a loading dialog and requests
 * the college info. A successful response is stored in baseData and bound into a rolling headline,
 * an ad banner sized to the screen width, a recommended grid and three course lists.
 * Pull-to-refresh repeats the same request. The "all" links open CourseActivity with a type from 0
 * to 3, but the intermediate and senior links first check their lock flags and may show a popup of
 * unlock requirements instead.
 */
package com.EVVEZO.laikeNewLife.control.college

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.college.CourseActivity
import com.EVVEZO.laikeNewLife.activity.college.ImgTxtCourseDetailsActivity
import com.EVVEZO.laikeNewLife.activity.college.VideoCourseDetailsActivity
import com.EVVEZO.laikeNewLife.adapter.college.CourseAdapter
import com.EVVEZO.laikeNewLife.adapter.college.RecommentCourseAdapter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.college.CollegeInfoBean
import com.EVVEZO.laikeNewLife.bean.college.CourseBean
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.example.zhouwei.library.CustomPopWindow
import com.xiaosu.view.text.DataSetAdapter
import com.xiaosu.view.text.VerticalRollingTextView

import java.util.HashMap

/*
* @Description: 学院
* */
class CollegeControl(activity: AppCompatActivity, httpRequest: HttpRequest,
                     view: View, load: DialogUtils) : BaseControl(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Assigned in initLayout before the request starts, because both request callbacks reset its
     * isRefreshing flag.
     */
    private lateinit var swipeRefreshLayout:SwipeRefreshLayout
    /**
     * One map shared by every request and cleared before each use, so no keys carry over between
     * calls.
     */
    private val param = HashMap<String, String>()
    /**
     * Set only by a successful response with non-null data; onClick checks isInitialized before
     * reading it.
     */
    lateinit var baseData: CollegeInfoBean

    /**
     * The order matters: the inherited fields must be assigned before initLayout and initClick
     * look up views in viewLayout, and rqBaseData runs last because its callbacks touch
     * swipeRefreshLayout.
     */
    init {
        viewLayout = view
        mActivity = activity
        loading = load
        mHttpRequest = httpRequest
        initLayout()
        initClick()
        loadingShow()
        rqBaseData()
    }

    private fun initLayout() {
        swipeRefreshLayout = viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_college)
        initSwipeRefreshScheme(swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        // Layout managers are set once here, while bindBaseData replaces the adapters on every
        // successful load; recommended courses use a two-column grid and the other lists are
        // vertical.
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_recommended).layoutManager= GridLayoutManager(mActivity,2)
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_newCurriculum).layoutManager= WrapContentLinearLayoutManager(mActivity)
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_intermediate).layoutManager=WrapContentLinearLayoutManager(mActivity)
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_senior).layoutManager=WrapContentLinearLayoutManager(mActivity)

    }

    private fun initClick() {
        viewLayout.findViewById<TextView>(R.id.tv_recommendCourse_lockAll).setOnClickListener(this)
        viewLayout.findViewById<TextView>(R.id.tv_college_newCurriculum_all).setOnClickListener(this)
        viewLayout.findViewById<TextView>(R.id.tv_college_intermediate_all).setOnClickListener(this)
        viewLayout.findViewById<TextView>(R.id.tv_college_senior_all).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Until the first good response arrives, every tap is ignored, since the lock checks below
        // read baseData.
        if (!::baseData.isInitialized) return
        when(v?.id){
                R.id.tv_recommendCourse_lockAll -> {
                    // The type extra picks the list to open: 0 recommended, 1 new, 2 intermediate,
                    // 3 senior.
                    mActivity.startActivity(Intent(mActivity,CourseActivity::class.java).putExtra("type",0))
                }
                R.id.tv_college_newCurriculum_all -> {
                    mActivity.startActivity(Intent(mActivity,CourseActivity::class.java).putExtra("type",1))

                }
                R.id.tv_college_intermediate_all -> {
                    // While the level is locked, the popup shows the invite and order requirements
                    // in place of opening the list.
                    if(baseData.middle_lock){
                        createPop(baseData.middle_need)
                    }else {
                        mActivity.startActivity(Intent(mActivity, CourseActivity::class.java).putExtra("type",2))
                    }

                }
                R.id.tv_college_senior_all -> {
                    if (baseData.high_lock) {
                        createPop(baseData.high_need)
                    } else {
                        mActivity.startActivity(Intent(mActivity, CourseActivity::class.java).putExtra("type",3))

                    }
                }
        }
    }

    /**
     * 初始化首页数据接口
     * */
    private fun rqBaseData(){
        // Cleared even though nothing is added, so the request always goes out without parameters.
        param.clear()
        mHttpRequest.toGetRequest_T(API.COLLEGE_INFO,this,param,CollegeInfoBean::class.java,object : HttpCallBack{
                override fun onSuccess(bean: BaseBean<*>) {
                    // With null data, baseData keeps its earlier value, so a refresh that returns
                    // nothing leaves the old content on screen; the dialog and the spinner are
                    // still cleared below.
                    if(bean.data!=null){
                        baseData = bean.data as CollegeInfoBean
                        bindBaseData()
                    }
                    loadingDismiss()
                    swipeRefreshLayout.isRefreshing=false
                }
                override fun onFailed(bean: BaseBean<*>?) {
                    loadingDismiss()
                    swipeRefreshLayout.isRefreshing=false
                    // Either a code of -1 or this exact message sends the user to login with
                    // isBackMain set to 1, and no toast is shown.
                    if(bean?.code==-1||bean?.msg=="未知用户"){
                        mActivity.startActivity(Intent(mActivity,LoginActivity::class.java).putExtra("isBackMain",1))
                        return
                    }
                    CommonUtil.showToast(mActivity,bean?.msg)

                }
            },true,mActivity)
    }

    /**
     * 初始化首页数据
     * */

    private fun bindBaseData() {
        //轮播
        val vrTv = viewLayout.findViewById<VerticalRollingTextView>(R.id.vrTv_college_avd)
        initVerticalRollingView(vrTv,baseData.top)
        //橫廣告
        val mWidth = (ScreenUtils.getScreenWidth(mActivity)-ScreenUtils.dp2px(mActivity,30f))
        val w=690
        val h=334
        // The banner keeps a 690:334 aspect ratio on the screen width minus 30dp; for example,
        // 1080px at 3x density gives 990px, and 990*334/690 comes to 479px by integer division.
        val bannerHeight=mWidth*h/w
        val rlBanner=viewLayout.findViewById<RelativeLayout>(R.id.rl_college_banner)
        rlBanner.layoutParams.height=bannerHeight
        // An empty advert list hides the banner container, but the banner is still initialised
        // with that empty list below.
        if (baseData.advert.size>0)viewLayout.findViewById<RelativeLayout>(R.id.rl_college_banner).visibility=View.VISIBLE else viewLayout.findViewById<RelativeLayout>(R.id.rl_college_banner).visibility=View.GONE
        BannerControl.initBanner(mActivity, viewLayout.findViewById<BGABanner>(R.id.banner_college), baseData.advert,5)
        BannerControl.bannerLinsterVideo(mActivity, viewLayout.findViewById<BGABanner>(R.id.banner_college), baseData.advert,viewLayout.findViewById(R.id.tv_college_time))

        //推荐课程
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_recommended).adapter=RecommentCourseAdapter(mActivity,baseData.recommend)

        //新课
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_newCurriculum).adapter=CourseAdapter(mActivity,baseData.newer,null,false)

        //中级课程
        viewLayout.findViewById<TextView>(R.id.tv_college_intermediate_lock).text=mActivity.getString(R.string.str_jstj,baseData.middle_need.invite,baseData.middle_need.order)
        // The lock requirements go to the adapter only while the level is locked; null means
        // unlocked.
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_intermediate).adapter=CourseAdapter(mActivity,baseData.middle,if(baseData.middle_lock) baseData.middle_need else null,false)

        //高级课程
        viewLayout.findViewById<TextView>(R.id.tv_college_senior_lock).text=mActivity.getString(R.string.str_jstj,baseData.high_need.invite,baseData.high_need.order)
        viewLayout.findViewById<RecyclerView>(R.id.rv_college_senior).adapter=CourseAdapter(mActivity,baseData.high,if(baseData.high_lock) baseData.high_need else null,false)
    }


    /**
     * A refresh re-sends the same request without the loading dialog, because the swipe spinner is
     * already showing.
     */
    override fun onRefresh() {
        rqBaseData()
    }

    @SuppressLint("SetTextI18n")
    private fun initVerticalRollingView(vrTv: VerticalRollingTextView, textArray: List<CourseBean>) {
        // An empty list returns early, so whatever data the rolling view already had stays in
        // place.
        if(textArray.isEmpty())return
        vrTv.setDataSetAdapter(object : DataSetAdapter<CourseBean>(textArray ) {
            override fun text(ret: CourseBean): CharSequence {
                return ret.title
            }
        })
        vrTv.run()
        vrTv.setOnItemClickListener(object : VerticalRollingTextView.OnItemClickListener {
            override fun onItemClick(view: VerticalRollingTextView, position: Int) {
                // The position indexes the list captured by this call; is_video decides between
                // the video and the image-text detail screens, and the course id goes along as
                // courseId.
                mActivity.startActivity(Intent(mActivity,if(textArray[position].is_video) VideoCourseDetailsActivity::class.java else ImgTxtCourseDetailsActivity::class.java).putExtra("courseId",textArray[position].id))
            }
        })
    }

    /**
     * 显示等级锁pop
     * */
    @SuppressLint("SetTextI18n")
    private fun createPop(ret: CollegeInfoBean.HighNeedBean){
        // Inflated without a parent, because the popup window supplies the container.
        val pop = LayoutInflater.from(mActivity).inflate(R.layout.pop_college_lock_layout, null)
        val popWindow=  CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(pop)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f) // 控制亮度
            .enableBackgroundDark(true) // 背景色是否昏暗
            .create()
            .showAtLocation(pop, Gravity.CENTER, 0, 0)
        // The requirement texts are filled in after the popup is shown, and they update the view
        // already on screen.
        pop.findViewById<TextView>(R.id.tv_pop_college_fansNumber).text=ret.invite
        pop.findViewById<TextView>(R.id.tv_pop_college_orderNumber).text=ret.order

        // The image and the text close controls both dismiss the same window.
        pop.findViewById<ImageView>(R.id.pop_img_college_close).setOnClickListener {
            popWindow.dissmiss()
        }
     pop.findViewById<TextView>(R.id.pop_tv_college_close).setOnClickListener {
         popWindow.dissmiss()
     }

    }

}
