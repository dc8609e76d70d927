/*
 * Loads a category list from the server, then builds one tab and one SaveOptimizationItemFragment
 * per category, each fragment receiving its category as a serialized argument, and binds them
 * through a ViewPager linked to the TabLayout. A "more" icon opens a full-width popup that lists
 * the same categories; tapping one selects the matching tab and closes the popup. The category
 * list is shared by the tabs, the pager adapter and the popup, so the popup opens only once that
 * list is non-empty.
 */
package com.EVVEZO.laikeNewLife.fragment.savemoney

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.FlowLayoutManager
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.adapter.circle.SaveMoneyCircleMoreAdapter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.example.zhouwei.library.CustomPopWindow
import com.google.android.material.tabs.TabLayout

class SaveOptimizationFragment : BaseFragment(), View.OnClickListener,OnItemClickListenerRV {

    /**
     * Reused for every request, so it is cleared before being filled.
     */
    private val param = HashMap<String, String>()
    private val fragments = ArrayList<Fragment>()
    private val mClassificationListList = ArrayList<ClassificationListBean>()
    private lateinit var viewPagerAdapter: LafViewPageAdapter
    /**
     * Assigned only in createPopup, so the dismiss calls below assume the popup has been created
     * first.
     */
    private lateinit var morePopWindow : CustomPopWindow

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewLayout.findViewById<ImageView>(R.id.img_saveMoneyCircle_more).setOnClickListener(this)
    }

    override fun initData() {
        rqClassificationListListData()
    }

    private fun rqClassificationListListData() {
        param.clear()
        param["type"] = "1"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_CIRCLE_AREA, activity, param, ClassificationListBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (null != bean.data) {
                        // The list is appended to, not replaced; the unchecked cast relies on the
                        // ClassificationListBean class passed to the request.
                        mClassificationListList.addAll(bean.data as MutableList<ClassificationListBean>)
                        initTabs()
                    }
                }

                // The message may be null when no bean comes back.
                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(activity, bean?.msg)
                }
            }, false, activity)
    }

    private fun initTabs() {
        // Tabs and pages are built only once; if fragments already exist, this returns without
        // touching the views.
        if (fragments.size > 0)return
        for(bean in mClassificationListList){
            viewLayout.findViewById<TabLayout>(R.id.tabs_save_ooptimization).addTab(
                viewLayout.findViewById<TabLayout>(R.id.tabs_save_ooptimization).newTab().setText(bean.name)
            )
            val bundle = Bundle()
            // The item fragment reads its category back under this key.
            bundle.putSerializable("productCatsBean",bean)
            val fragmentOne = SaveOptimizationItemFragment()
            fragmentOne.arguments = bundle
            fragments.add(fragmentOne)
        }

        // Fragment i belongs to category i, because both lists are filled in the same loop.
        viewPagerAdapter = LafViewPageAdapter(activity?.supportFragmentManager,  mClassificationListList,fragments)
        viewLayout.findViewById<ViewPager>(R.id.vp_view_save_ooptimization).adapter = viewPagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewLayout.findViewById<ViewPager>(R.id.vp_view_save_ooptimization).offscreenPageLimit = 3

        // Links the tabs to the pager, so tab position and page index stay in step.
        viewLayout.findViewById<TabLayout>(R.id.tabs_save_ooptimization).setupWithViewPager(viewLayout.findViewById<ViewPager>(R.id.vp_view_save_ooptimization))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_saveMoneyCircle_more -> {
                // Before the request succeeds the list is empty and the tap does nothing.
                if (mClassificationListList.size >0)createPopup()
            }
        }
    }

    private fun createPopup() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_save_money_circle_layout,null)
        //创建并显示popWindow
        morePopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .setView(view)
            .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//显示大小
            .setBgDarkAlpha(0.0f)//控制亮度
            .enableBackgroundDark(false)
            .create()
            .showAtLocation(viewLayout, Gravity.TOP, 0, 0);

        view.findViewById<RecyclerView>(R.id.rv_circle_more).layoutManager = FlowLayoutManager(activity,false)
        // The adapter gets the name of the selected tab's category; for example, with tab 2
        // selected it receives mClassificationListList[2].name. It is built only while the
        // fragment has an activity.
        view.findViewById<RecyclerView>(R.id.rv_circle_more).adapter =
            activity?.let { SaveMoneyCircleMoreAdapter(mClassificationListList,it,this,
                mClassificationListList[viewLayout.findViewById<TabLayout>(R.id.tabs_save_ooptimization).selectedTabPosition].name) }
        // Both the text and the backdrop view close the popup.
        view.findViewById<TextView>(R.id.tv_pop_saveCircle).setOnClickListener {
            morePopWindow.dissmiss()
        }
        view.findViewById<View>(R.id.view_saveCircle).setOnClickListener {
            morePopWindow.dissmiss()

        }
    }

    /**
     * The popup's item position is used directly as the tab index, which works because the popup
     * lists the categories in tab order.
     */
    override fun onItemClickListener(view: View, position: Int, type: String) {
        viewLayout.findViewById<TabLayout>(R.id.tabs_save_ooptimization).getTabAt(position)?.select()
        morePopWindow.dissmiss()
    }


    override fun getLayout(): Int {
        return R.layout.fragment_save_optimization_layout
    }
}
