/*
 * Builds a rebate zone screen whose look and data depend on the "source" intent extra, which
 * chooses the cover image, background, search icon, advert symbol and the source value sent for
 * categories. initView reads source, so it must run before initData, whose two requests index
 * arrays by it. The advert response fills either a two-column grid or a banner. The category
 * response is appended to mClassificationListList, then initTabs makes one ZoneGoodsFragment per
 * category and binds the tabs to the ViewPager. Both requests share the param map.
 */
package com.EVVEZO.laikeNewLife.activity.shoprebate

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SearchPageActivity
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.adapter.goods20.JpqxyplgAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.fragment.shoprebate.ZoneGoodsFragment
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_area_layout.*

class AreaActivity : BaseActivity() {

    private val TAG = "TBAreaActivity"

    private val fragments = ArrayList<Fragment>()
    private val mClassificationListList: MutableList<ClassificationListBean> = ArrayList()

    /**
     * 请求参数
     */
    private val param = HashMap<String, String>()

    private lateinit var viewPagerAdapter: LafViewPageAdapter
    private lateinit var mViewPager: ViewPager
    private lateinit var tabs: TabLayout
    private lateinit var includeNoData: View

    private var source = 1//来源  1:天猫/淘宝 2:京东 3:拼多多 4:唯品会  5:slyg
    private val coverArr = arrayOf(R.mipmap.ic_tbzq, R.mipmap.ic_tbzq, R.mipmap.ic_jd_area, R.mipmap.ic_pdd_area,
            R.mipmap.ic_tbzq, R.mipmap.ic_area_slyg)
    private val symbolArr = arrayOf("tbtmzq", "tbtmzq", "jdzq", "pddzq", "tbzq", "slygzq")

    override fun initView() {
        source = intent.getIntExtra("source", 1)
        // coverArr is indexed directly by source, so only 0 to 5 are valid and any other extra
        // value throws ArrayIndexOutOfBoundsException; for example, source 3 gives ic_pdd_area.
        img_area_cover.setImageResource(coverArr[source])
        // Source 3 gets colore02e24, source 5 gets the shape_line_ffcd5c_f drawable, and every
        // other value gets colorf53415.
        ll_area_bg.setBackgroundResource(when(source){
            3 -> R.color.colore02e24
            5 -> R.drawable.shape_line_ffcd5c_f
            else -> R.color.colorf53415
        })

        if (source == 5) {
            tv_home_search.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_slyg_search), null,
                    null, null)
        }

        mViewPager = findViewById(R.id.vp_view_area)
        tabs = findViewById(R.id.tabs_area)
        includeNoData = findViewById(R.id.include_NoData)

        ll_home_searcha.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent()
                        .setClass(this@AreaActivity, SearchPageActivity::class.java)
                        .putExtra("source", source))
            }

        })
    }

    override fun initData() {
        tv_header_00_title.text = intent.getStringExtra("typeName")

        // Source 3 never requests adverts, so its advert area keeps its layout defaults.
        if (source != 3) rqAdvertListListData()

        rqClassificationListListData()
    }

    private fun rqAdvertListListData() {

        // The map is shared with the category request, so it is cleared first to keep the other
        // request's keys from being sent.
        param.clear()
        // The same index picks the symbol; for example, source 2 sends "jdzq".
        param["symbol"] = symbolArr[source]

        // When mHttpRequest is null, nothing is requested and the advert area stays unfilled.
        if (mHttpRequest != null) {
            mHttpRequest!!.toGetRequest_T(API.ACCOUNT_ADVERT_LIST, this, param, AdvertisingBean::class.java, object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (bean.data != null) {
                        setAdvert(bean.data as AdvertisingBean)
                    }
                }

                // Failures are ignored, so the advert views keep their current visibility.
                override fun onFailed(bean: BaseBean<*>?) {

                }

            }, false, this)
        }
    }

    private fun setAdvert(data: AdvertisingBean) {

        // Source 1 shows the adverts as a two-column grid and hides the banner. Every other source
        // hides the grid and uses the banner.
        if (source == 1) {
            //图片展示
            rv_area_gg.visibility = View.VISIBLE
            banner_areaPage.visibility = View.GONE

            rv_area_gg.layoutManager = GridLayoutManager(this, 2)

            // A null tbtmzq leaves the grid visible but without an adapter.
            if (data.tbtmzq != null) rv_area_gg.adapter = JpqxyplgAdatpter(this, data.tbtmzq)
        } else {
            rv_area_gg.visibility = View.GONE

            // For sources 2, 3 and 5, a null list for that source returns before the banner is set
            // up.
            if (source == 2 && data.jdzq == null) return
            if (source == 3 && data.pddzq == null) return
            if (source == 5 && data.slygzq == null) return

            // Source 2 passes jdzq, source 5 passes slygzq, and any other source passes pddzq.
            BannerControl.initBanner(this, banner_areaPage, if (source == 2) data.jdzq else if (source == 5) data.slygzq else data.pddzq, 10)
        }
    }

    private fun rqClassificationListListData() {
        param.clear()
        // Source 5 is sent as "7" and every other source is sent unchanged; for example, source 2
        // sends "2".
        param["source"] = (if (source != 5) source else 7).toString()

        if (mHttpRequest != null) {
            mHttpRequest!!.toGetRequest_T(API.GOODS_REGION_TYPE, this, param, ClassificationListBean::class.java, object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    Log.d(TAG, "onSuccess返回：" + bean.code + " >>msg:" + bean.msg)

                    if (bean.data != null) {
                        // addAll appends to the existing list, so each successful response adds to
                        // whatever is already there.
                        mClassificationListList.addAll(bean.data as MutableList<ClassificationListBean>)
                    }

                    // This runs even when data is null, in which case no tabs are added and the
                    // no-data view is shown.
                    initTabs()
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    Log.d(TAG, "onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)

                    // A toast appears only when the server gave a non-empty message; otherwise the
                    // failure is silent.
                    if (!TextUtils.isEmpty(bean?.msg))
                        Toast.makeText(this@AreaActivity, bean?.msg, Toast.LENGTH_LONG).show()
                }

            }, false, this)
        }
    }

    private fun initTabs() {
        //初始化分类标签
        for (bean in mClassificationListList) {
            //给tab赋值
            tabs.addTab(tabs.newTab().setText(bean.name))

            // The activity's source is stamped onto each bean before it is serialized, so every
            // fragment receives it in its arguments.
            bean.source = source

            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", bean)
            val fragment = ZoneGoodsFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // The adapter receives the category list and the fragments list, which were filled in the
        // same order, so tab i matches fragment i.
        viewPagerAdapter = LafViewPageAdapter(supportFragmentManager, mClassificationListList, fragments)
        mViewPager.adapter = viewPagerAdapter
        tabs.setupWithViewPager(mViewPager)

        // The no-data view shows only when no category produced a tab.
        includeNoData.visibility = if (tabs.tabCount > 0) View.GONE else View.VISIBLE
    }

    /*---------------------------------------------------事件---------------------------------------------------*/
    fun goBack(v: View) {
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_area_layout
    }
}
