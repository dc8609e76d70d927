/*
 * Two requests run one after the other. initData fetches the time points, bindKillPoint picks one
 * and fills the horizontal time bar, and then the goods of that point are fetched into the
 * vertical list. A tap in the bar comes back through onItemClickListener and reloads only the
 * goods. Both requests share one param map, which is cleared before each use, and the tap handler
 * indexes the points list that the first request filled.
 */
package com.EVVEZO.laikeNewLife.fragment.brand

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsSecondsKillAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods20.SecondsKillTimeAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillPointBean
import com.EVVEZO.laikeNewLife.bean.goods20.GoodsKill20Bean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager

/**
 * 秒杀: the time points of the day in a bar, the goods of the chosen one below. Argument
 * "position" (Int) chooses the time point shown first; without it, the first one in progress
 * (status 1), else the first one.
 */
class BigKillItemFragment : BaseFragment(), OnItemClickListenerRV {
    private val param = HashMap<String, String>()
    private val points: MutableList<GoodsKillPointBean> = ArrayList()
    /**
     * -1 means no preferred point, and any value outside the loaded list's indices is treated the
     * same way.
     */
    private var position = -1

    override fun getLayout(): Int {
        return R.layout.fragment_bigkill_item_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // getInt's default covers a bundle without the key, and the elvis covers a fragment with
        // no arguments at all.
        position = arguments?.getInt("position", -1) ?: -1
        viewLayout.findViewById<RecyclerView>(R.id.rv_killTime).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewLayout.findViewById<RecyclerView>(R.id.rv_killGoods).layoutManager = WrapContentLinearLayoutManager(activity)
    }

    override fun initData() {
        rqGoodsKillPointData()
    }

    private fun rqGoodsKillPointData() {
        param.clear()
        loadingShow()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_KILL_POINT, this, param, GoodsKillPointBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // Binding is skipped when the body is null or the fragment has lost its activity,
                // because bindKillPoint dereferences activity with !!.
                if (bean.data != null && activity != null) {
                    bindKillPoint(bean.data as MutableList<GoodsKillPointBean>)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(activity, bean?.msg)
            }
        }, false, activity)
    }

    private fun bindKillPoint(data: MutableList<GoodsKillPointBean>) {
        points.clear()
        points.addAll(data)
        if (points.isEmpty()) {
            viewLayout.findViewById<View>(R.id.tv_killGoods_noData).visibility = View.VISIBLE
            return
        }
        // Example: with position 5 and three points, 5 is out of range, so statuses [2, 1, 0] give
        // index 1. If no point has status 1, indexOfFirst returns -1 and the next line falls back
        // to 0.
        var index = if (position in points.indices) position else points.indexOfFirst { it.status == 1 }
        if (index < 0) index = 0
        val selected = points[index]
        val rvTime = viewLayout.findViewById<RecyclerView>(R.id.rv_killTime)
        // The adapter gets the chosen point's time and date together with the bar itself, and
        // reports taps back to this fragment.
        rvTime.adapter = SecondsKillTimeAdatpter(activity!!, points, selected.time, selected.date, rvTime, this)
        // Brings the chosen point into view when it lies beyond the visible part of the bar.
        rvTime.scrollToPosition(index)
        rqGoodsKillData(selected.point_id.toString())
    }

    override fun onItemClickListener(view: View, position: Int, type: String) {
        // Here position is the tapped row, which shadows the field; the field only sets the first
        // choice in bindKillPoint.
        rqGoodsKillData(points[position].point_id.toString())
    }

    private fun rqGoodsKillData(pointId: String) {
        param.clear()
        param["point_id"] = pointId
        loadingShow()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_KILL, this, param, GoodsKillBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                val host = activity ?: return
                // A body that is not a GoodsKillBean, or one without the nested list, becomes an
                // empty list and shows the no-data text.
                val list: MutableList<GoodsKill20Bean.ListBean> = (bean.data as? GoodsKillBean)?.list?.list ?: ArrayList()
                // Each load replaces the adapter, so rows from the previously chosen point never
                // stay on screen.
                viewLayout.findViewById<RecyclerView>(R.id.rv_killGoods).adapter = GoodsSecondsKillAdatpter(host, list)
                viewLayout.findViewById<View>(R.id.tv_killGoods_noData).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(activity, bean?.msg)
            }
        }, false, activity)
    }
}
