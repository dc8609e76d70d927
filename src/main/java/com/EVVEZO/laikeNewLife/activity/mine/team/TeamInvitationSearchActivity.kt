/*
 * Searches the team by keyword. The search button and the keyboard's search action both run
 * search, which trims the input, rejects it when empty, and requests the fans list filtered by
 * "keywords". Each answer replaces the whole list in the single FansAdatpter and toggles the empty
 * view. There is no paging, so only what one response holds is shown.
 */
package com.EVVEZO.laikeNewLife.activity.mine.team

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.fans.FansAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.team.TeamListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_search_list_layout.*

/**
 * 搜索团队成员: finds members of the user's team by phone number or nickname ("keywords" on the
 * fans list).
 */
class TeamInvitationSearchActivity : BaseActivity() {
    private val param = HashMap<String, String>()
    private val dataSource: MutableList<TeamListBean.ListsBean> = ArrayList()
    private lateinit var mAdapter: FansAdatpter

    override fun getLayout(): Int {
        return R.layout.activity_search_list_layout
    }

    override fun initView() {
        et_search.hint = "请输入手机号或昵称"
        // Pull-to-refresh is switched off, so a new search is the only way to reload the list.
        findViewById<SwipeRefreshLayout>(R.id.srl_public0).isEnabled = false
        val recyclerView = findViewById<RecyclerView>(R.id.rv_public0)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mAdapter = FansAdatpter(this, dataSource)
        recyclerView.adapter = mAdapter
        tv_search.setOnClickListener { search() }
        // Returning true for the search action marks it handled; any other action returns false
        // and keeps its default handling.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
    }

    override fun initData() {
    }

    private fun search() {
        val keywords = et_search.text.toString().trim()
        if (TextUtils.isEmpty(keywords)) {
            CommonUtil.showToast(this, "请输入手机号或昵称")
            return
        }
        param.clear()
        param["keywords"] = keywords
        loadingShow()
        mHttpRequest.toGetRequest_T(API.TEAM_FANS_LIST, this, param, TeamListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // The list is cleared before adding, so a response with no lists, or with null
                // data, leaves it empty and shows the empty view.
                dataSource.clear()
                (bean.data as TeamListBean?)?.lists?.let { dataSource.addAll(it) }
                // setList is given the same dataSource the adapter was built with.
                mAdapter.setList(dataSource)
                findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@TeamInvitationSearchActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
