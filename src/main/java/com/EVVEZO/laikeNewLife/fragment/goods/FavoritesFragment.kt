/*
 * Lists the user's favourited goods page by page and lets the user delete or share the selected
 * ones. rqData requests the current page with the source from the argument bean and appends the
 * results to dataSource, which the adapter shows. onRefresh resets paging and requests again,
 * while onLoaderMoreListener moves to the next page only after a full-looking response. The
 * selection lives in the adapter's selectedMap, and the list and delete requests share one param
 * map, each clearing it first.
 */
package com.EVVEZO.laikeNewLife.fragment.goods

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsFavoritesAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.collect.CollectionListBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.GetPostersControl
import com.EVVEZO.laikeNewLife.control.goods.GoodsShareControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

/**
 * 商品 收藏页面 Fragment
 * */
class FavoritesFragment :BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {
    private val TAG = "ReceivedPraiseActivity"
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private var mClassificationListBean: ClassificationListBean? = null//传参

    //分页请求参数
    private val param = HashMap<String, String>()//参数
    /**
     * Size of dataSource before the latest append, or after it when the page came back short;
     * load-more runs only while this differs from dataSource.size. With 15 rows on page 1, oldSize
     * is 0 and size is 15, so more is allowed; if page 2 then brings 4 rows, oldSize becomes 19
     * and paging stops.
     */
    private var oldSize: Int = 0//上次的数据条数
    private var page = 1//当前页数
    //适配器参数
    private val dataSource: MutableList<CollectionListBean> = arrayListOf()

    lateinit var mAdapter :GoodsFavoritesAdatpter//获取商品适配器

    //分页适配器
    private lateinit var footerView: FotterView
    private lateinit var linearManager: LinearLayoutManager
    /**
     * Rows of the latest response, replaced on each success after being copied into dataSource.
     */
    private var dataList:MutableList<CollectionListBean> = mutableListOf()



    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (arguments != null) {
            mClassificationListBean = arguments?.getSerializable("productCatsBean") as ClassificationListBean
        }
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_public0)
        recyclerView = viewLayout.findViewById(R.id.rv_public0)
        initRecycler()
    }
//初始化
    private fun initRecycler() {
        swipeRefreshLayout.setOnRefreshListener(this)
        footerView = FotterView(activity!!)
        mAdapter = GoodsFavoritesAdatpter(activity!!, dataSource)//获取商品收藏适配器
        linearManager = WrapContentLinearLayoutManager(activity)
        //上拉加载更多
        setLoaderMore(recyclerView,linearManager,null,swipeRefreshLayout,mAdapter,this)
        mAdapter.addFooterView(footerView.contentView)//获取尾部布局
        loadingShow()
        rqData()
    }

    //加载更多
    override fun onLoaderMoreListener() {
        Log.d(TAG, "oldSize:$oldSize>>>>dataSource:${dataSource.size}")
        if (oldSize != dataSource.size) {
            // Page is raised before the request, and onFailed lowers it again so the same page is
            // asked for next time.
            footerView.loadState = footerView.LOADING
            page++
            rqData()
        }
    }

    //数据刷新
    override fun onRefresh() {
        // The swipe spinner is hidden at once, and the reload below runs without it.
        swipeRefreshLayout.isRefreshing=false
        page = 1
        oldSize = 0
        if (dataSource.size > 0) {
            // Positions past the data rows belong to the footer, so with 15 rows a last visible
            // position of 15 means the footer is on screen; its child views are then dropped
            // before the list is emptied.
            if (linearManager.findLastVisibleItemPosition() >= dataSource.size) {
                recyclerView.removeAllViews()
            }
            dataSource.clear()//清空
            mAdapter.notifyDataSetChanged()
            footerView.loadState = footerView.LOADING_COMPLETE
        }
        rqData()
    }
    //请求收藏列表数据
    private fun rqData() {
        param.clear()
        // With no arguments the bean is null, and the safe call gives the text null as the source.
        param["source"] = mClassificationListBean?.source.toString()
        param["page"] = page.toString()
        // Pages ask for 15 rows, but a response shorter than 10 rows is treated as the last page
        // below.
        param["per_page"] = "15"
        mHttpRequest.toGetRequest_T(API.GOODS_COOLECT_LIST,this,param,CollectionListBean::class.java,object :HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                dataList.clear()
                oldSize = dataSource.size
                if (bean.data != null) {
                    // The cast takes data as a list of CollectionListBean, and the whole
                    // dataSource is given back to the adapter.
                    dataList = bean.data as MutableList<CollectionListBean>
                    dataSource.addAll(dataList)
                    mAdapter.setList(dataSource)
                    viewLayout.findViewById<View>(R.id.in_public_noData0).visibility = View.GONE//隐藏无数据图
                }
                // For a short page, oldSize takes the new size so load-more stops and the footer
                // shows its end state; on page 1 the footer is hidden instead, and an empty first
                // page shows the no-data view.
                if (dataList.size < 10) {
                    oldSize = dataSource.size
                    footerView.loadState = footerView.LOADING_END
                    if (page == 1) {
                        footerView.loadState = footerView.LOADING_COMPLETE //隐藏加载更多
                        if (dataList.size == 0){
                            viewLayout.findViewById<View>(R.id.in_public_noData0).visibility = View.VISIBLE//显示无数据图
                        }
                    }
                }
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false//隐藏刷新
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // The failed page is asked again by the next load-more.
                if (page > 1) page--
                footerView.loadState = footerView.LOADING_COMPLETE
                CommonUtil.showToast(activity,bean?.msg)
            }
        },true,activity)
    }

    //获取 商品分享信息海报
    private fun rqGoodsPostersData(shareID: String,goodsType: Int,shareType: String,postersPosition: Int){
        // The poster URL joins shareID, the goods type name found by index in
        // ConstantTools.goodsTypes, shareType and postersPosition with slashes.
        GetPostersControl(activity!!,mHttpRequest,loading)
                .getUserInfo(API.GOODS_SHRE_IMG + shareID+"/"+ConstantTools.goodsTypes[goodsType]+"/"+shareType+"/"+postersPosition,"goods",null)
    }

//一键分享
    fun shareToWX() {

        // Sharing needs exactly one selection, and the keys of selectedMap are positions in
        // dataSource.
        if (mAdapter.selectedMap.size != 1) {
            CommonUtil.showToast(activity,"请选择一个商品进行分享！")
        } else {
            val position = mAdapter.selectedMap.keys.first()
            val goods = dataSource[position]
            GoodsShareControl(activity!!,mHttpRequest,goods.gid,goods.pict_url,goods.source,goods.title,goods.qh_final_price,goods.zk_final_price,goods.getExtends_json().volume,goods.coupon_amount,goods.shop_type,goods.supplier_code).share()
        }
    }
    //删除收藏夹
    fun deleteFavorites(){
        if (mAdapter.selectedMap.size > 0){
            // Selected ids are joined with commas and the last comma is cut off, so ids 3 and 7
            // become 3,7.
            var ids = ""
            val values: Collection<String> = mAdapter.selectedMap.values
            for (id in values){
                ids = ids+id+","
            }
            ids = ids.substring(0,ids.length -1)
            rqDelCollect(ids)
        }else{
            CommonUtil.showToast(activity,"请至少选择一个商品！")
        }
    }
    //删除数据
    private fun rqDelCollect(ids:String){
        param.clear()
        param["id"] = ids
        mHttpRequest.toPostRequest(API.GOODS_DELCOOLECT,this,param,BaseBean::class.java,object :HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                // Clears the selection, updates the selected count, then reloads from page 1 so
                // the deleted rows disappear.
                mAdapter.selectedMap.clear()
                mAdapter.updateSelectNumber()
                onRefresh()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(activity,bean?.msg)
            }
        },true,activity)
    }


    override fun getLayout() = R.layout.in_public_page0_layout

    override fun initData() {

    }
}
