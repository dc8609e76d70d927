/*
 * Builds a tabbed pager of material categories. initData requests the category list with type "2".
 * On success it appends the results and calls initTabs, which adds one tab and one
 * SaveMarketingReaterilItemFragment per category and binds the TabLayout to the ViewPager. Each
 * fragment carries its bean under "productCatsBean". Once categories exist, tapping the more icon
 * opens a top popup listing them, and picking one selects its tab and closes the popup.
 */
package com.EVVEZO.laikeNewLife.fragment.savemoney

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

/**
 * 存钱营销素材Fragment
 *
 */
class SaveMarketingRaterialFragment : BaseFragment(), OnItemClickListenerRV, View.OnClickListener {

    /**
     * Shared request parameters, cleared and refilled before each request.
     */
    private var param = HashMap<String, String>()

    //地区列表信息
    private var mClassificationListList = ArrayList<ClassificationListBean>()
    private lateinit var viewPagerAdapter: LafViewPageAdapter
    /**
     * Filled only by initTabs. Once it is non-empty, later initTabs calls return early, so tabs
     * are built from the list only once.
     */
    private lateinit var fragments: MutableList<Fragment>

    private lateinit var morePopWindow: CustomPopWindow

    override fun getLayout(): Int {
        return R.layout.fragment_save_material_layout
    }

    init {
        fragments = ArrayList()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // If the category list is still empty here, the loop adds no fragments, so the later call
        // from the request callback can still build the tabs.
        initTabs()
        viewLayout.findViewById<ImageView>(R.id.img_saveMoneyCircle_more0).setOnClickListener(this)
    }

    override fun initData() {
        rqClassificationListListData()
    }

    private fun rqClassificationListListData() {
        param.clear()
        // 获取地区列表数据：2:素材
        param["type"] = "2"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_CIRCLE_AREA, activity, param, ClassificationListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    // The results are appended rather than replacing the list, so each successful
                    // response makes it longer.
                    mClassificationListList.addAll(bean.data as MutableList<ClassificationListBean>)
                    initTabs()
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(activity, bean?.msg)
            }

        }, false, activity)
    }

    /**
     * 初始化Tab
     */
    private fun initTabs() {
        if (fragments.size > 0) {
            return
        }
        for (bean in mClassificationListList) {
            // Tabs follow list order, so tab position i matches mClassificationListList[i]. The
            // popup and onItemClickListener rely on this.
            viewLayout.findViewById<TabLayout>(R.id.tabs_save_material).addTab(viewLayout.findViewById<TabLayout>(R.id.tabs_save_material).newTab().setText(bean.name))
            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", bean)
            val saveMarketingReaterilItemFragment = SaveMarketingReaterilItemFragment()
            saveMarketingReaterilItemFragment.arguments = bundle

            fragments.add(saveMarketingReaterilItemFragment)
        }
        // The adapter receives the categories and fragments in the same order, and it uses the
        // activity's fragment manager.
        viewPagerAdapter = LafViewPageAdapter(activity?.supportFragmentManager, this.mClassificationListList, fragments)
        viewLayout.findViewById<ViewPager>(R.id.vp_view_save_material).adapter = viewPagerAdapter
        viewLayout.findViewById<TabLayout>(R.id.tabs_save_material).setupWithViewPager(viewLayout.findViewById<ViewPager>(R.id.vp_view_save_material))
    }

    private fun createPopup() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_save_money_circle_layout, null)
        // The popup is created and shown at the top of the root view in one chain. The result is
        // kept so the click handlers below and onItemClickListener can dismiss it.
        morePopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //透明度
                .setBgDarkAlpha(0f)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(viewLayout, Gravity.TOP, 0, 0)
        val rvCircleMore: RecyclerView = view.findViewById(R.id.rv_circle_more)
        rvCircleMore.layoutManager = FlowLayoutManager(activity, false)
        val mSaveMoneyCircleMoreAdapter = activity?.let {
            // The adapter also receives the name of the category at the selected tab position.
            // This lookup only works when the list is non-empty, which onClick checks before
            // calling createPopup.
            SaveMoneyCircleMoreAdapter(mClassificationListList, it, this, mClassificationListList[viewLayout.findViewById<TabLayout>(R.id.tabs_save_material).selectedTabPosition].name)
        }
        view.findViewById<RecyclerView>(R.id.rv_circle_more).adapter = mSaveMoneyCircleMoreAdapter

        view.findViewById<TextView>(R.id.tv_pop_saveCircle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                morePopWindow.dissmiss()
            }

        })
        // The background view and the text view both close the popup without changing the tab.
        view.findViewById<View>(R.id.view_saveCircle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                morePopWindow.dissmiss()
            }

        })
    }

    /**
     * The tapped position indexes the same list that the tabs were built from, so it selects the
     * matching tab. morePopWindow must already be set by createPopup, or this lateinit access
     * throws.
     */
    override fun onItemClickListener(view: View, position: Int, type: String) {
        viewLayout.findViewById<TabLayout>(R.id.tabs_save_material)!!.getTabAt(position)?.select()
        morePopWindow.dissmiss()
    }

    override fun onClick(v: View?) {
        // Each tap builds a new popup and adapter, and only when categories have loaded.
        if (v?.id == R.id.img_saveMoneyCircle_more0) {
            if (mClassificationListList.size > 0) {
                createPopup()

            }
        }
    }
}
