/*
 * Shows the life-service earnings summary in a container that the host passes in, and reloads it
 * when the user swipes down. startRefresh fetches with the loading dialog, while onRefresh (the
 * swipe) fetches without it. Both go through rqData, whose callback clears the dialog and the
 * swipe spinner before it writes the four amounts or shows the server's message.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 我的收益 (生活): the user's life-service earnings (API.LIFE_EARNINGS) in the screen's container:
 * the withdrawable balance, today's, this month's and all earnings.
 */
class EarningsControl(activity: AppCompatActivity, httpRequest: HttpRequest, view: View, load: DialogUtils) :
    BaseControl(), SwipeRefreshLayout.OnRefreshListener {

    /** Answer of API.LIFE_EARNINGS. */
    class EarningsBean : BaseBean<EarningsBean>() {
        var balance: String? = null
        var today_amount: String? = null
        var month_amount: String? = null
        var total_amount: String? = null
    }

    /**
     * Reused for every request and cleared first; the earnings request sends no parameters.
     */
    private val param = HashMap<String, String>()
    private val srl: SwipeRefreshLayout

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        // Because attachToRoot is true, inflate returns the container itself, so viewLayout is the
        // host's view and the lookups below search the whole container.
        viewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_life_earnings, view as ViewGroup, true)
        loading = load
        srl = viewLayout.findViewById(R.id.srl_lifeEarnings)
        initSwipeRefreshScheme(srl)
        // A pull calls onRefresh, which skips loadingShow, so only the swipe spinner shows during
        // a pull.
        srl.setOnRefreshListener(this)
    }

    /** Loads the earnings with the loading dialog. */
    fun startRefresh() {
        loadingShow()
        rqData()
    }

    override fun onRefresh() {
        rqData()
    }

    private fun rqData() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.LIFE_EARNINGS, mActivity, param, EarningsBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                srl.isRefreshing = false
                // Null data stops here after both indicators are cleared, and the previous amounts
                // stay on screen.
                val ret = bean.data as EarningsBean? ?: return
                viewLayout.findViewById<TextView>(R.id.tv_lifeEarnings_balance).text = ret.balance ?: "0.00"
                // A missing amount reads 0.00. For example, today_amount "12.50" shows as two
                // lines, 今日收益 over 12.50.
                viewLayout.findViewById<TextView>(R.id.tv_lifeEarnings_today).text = "今日收益\n" + (ret.today_amount ?: "0.00")
                viewLayout.findViewById<TextView>(R.id.tv_lifeEarnings_month).text = "本月收益\n" + (ret.month_amount ?: "0.00")
                viewLayout.findViewById<TextView>(R.id.tv_lifeEarnings_total).text = "累计收益\n" + (ret.total_amount ?: "0.00")
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                srl.isRefreshing = false
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }
}
