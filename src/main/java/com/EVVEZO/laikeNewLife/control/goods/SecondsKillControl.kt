/*
 * Fills the home header's seconds-kill block with two chained GETs: the list of time points first,
 * then one page of a chosen point's goods. Both requests share one param map, cleared before each.
 * A failure at either step is ignored and leaves the block as it was; an empty point list hides
 * it, and the goods answer shows or hides it by whether it has rows. With a null mHttpRequest no
 * request is made at all.
 */
package com.EVVEZO.laikeNewLife.control.goods

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.SecondsKillHomeAdatpter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillPointBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager

/**
 * 首页 秒杀: the seconds-kill goods of the running time point (status 1), or of the first point
 * when none runs, in the home header's horizontal list (rv_home_sercondsKill). The block stays
 * hidden while there is nothing to show.
 */
class SecondsKillControl(
    private val mActivity: AppCompatActivity,
    private val headView: View,
    private val mHttpRequest: HttpRequest?
) {
    private val param = HashMap<String, String>()

    private val rvKill: RecyclerView = headView.findViewById(R.id.rv_home_sercondsKill)

    init {
        // Horizontal, so the goods scroll sideways inside the header.
        rvKill.layoutManager = WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Requests the time points, then the given page of the chosen point's goods.
     */
    fun rqGoodsKillPointData(page: Int) {
        param.clear()
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_KILL_POINT, this, param, GoodsKillPointBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // The answer's data is cast straight to a list of points; null or empty hides the
                // block.
                val points = bean.data as MutableList<GoodsKillPointBean>?
                if (points.isNullOrEmpty()) {
                    headView.findViewById<View>(R.id.in_home_kill).visibility = View.GONE
                    return
                }
                // The first point with status 1, else the first point; for statuses [2, 1, 1] the
                // second point is used, for [0, 2] the first.
                val point = points.firstOrNull { it.status == 1 } ?: points[0]
                rqGoodsKillData(point.point_id.toString(), page)
            }

            override fun onFailed(bean: BaseBean<*>?) {
            }
        }, false, mActivity)
    }

    private fun rqGoodsKillData(pointId: String, page: Int) {
        param.clear()
        param["point_id"] = pointId
        param["page"] = page.toString()
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_KILL, this, param, GoodsKillBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // An answer that arrives while the screen is closing is ignored.
                if (mActivity.isFinishing) return
                val list = (bean.data as GoodsKillBean?)?.list?.list
                headView.findViewById<View>(R.id.in_home_kill).visibility =
                    if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (!list.isNullOrEmpty()) {
                    // A new adapter for each answer, so the rows of a later call replace the
                    // earlier ones.
                    rvKill.adapter = SecondsKillHomeAdatpter(mActivity, list)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
            }
        }, false, mActivity)
    }
}
