/*
 * Keeps the search history as one SharedPreferences string joined by newlines. It loads that
 * string into the history list at start and rewrites it after every search or clear. Typing asks
 * the server for suggestions for the trimmed text, and only an answer that still matches the box
 * fills the suggestion list. The search button, the keyboard's search action and a tap on a list
 * item all go through search(), which reorders the history and opens the results screen with the
 * same source.
 */
package com.EVVEZO.laikeNewLife.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.FlowLayoutManager
import com.EVVEZO.laikeNewLife.adapter.SearchHotAdapter
import com.EVVEZO.laikeNewLife.adapter.SearchKeywordsAdapter
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsSearchLenovoAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsHotSearchBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsHotSearchListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsSearchLenovoBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsSearchLenovoListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_search_page_layout.*

/**
 * 搜索: the words searched before (newest first, at most 10, kept on the device), the hot words,
 * and words suggested while typing; a search opens the results of extra "source" (Int, the
 * platform, 1 when absent).
 */
class SearchPageActivity : BaseActivity(), OnItemClickListenerRV {
    // Used only by the hot-words request, and cleared first so that request goes out with no
    // parameters.
    private val param = HashMap<String, String>()
    private var source = 1
    // Newest word first. It is handed to historyAdapter, and each change to it is followed by
    // notifyDataSetChanged so the rows follow.
    private val history: MutableList<String> = ArrayList()
    // Refilled in place on each matching suggestion answer and then passed to
    // lenovoAdapter.setList.
    private val lenovoList: MutableList<GoodsSearchLenovoBean> = ArrayList()
    private lateinit var historyAdapter: SearchKeywordsAdapter
    private lateinit var lenovoAdapter: GoodsSearchLenovoAdatpter

    override fun getLayout(): Int {
        return R.layout.activity_search_page_layout
    }

    override fun initView() {
        // Read once here, then sent with every suggestion request and passed on to the results
        // screen.
        source = intent.getIntExtra("source", 1)
        // A missing key and a null stored string both give an empty saved value.
        val saved = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HISTORY, "") ?: ""
        // Without the empty check, splitting an empty string would give one blank history word.
        // Example: "a\nb" gives ["a", "b"].
        if (saved.isNotEmpty()) history.addAll(saved.split("\n"))
        // The activity is passed both as the context and as the OnItemClickListenerRV it
        // implements; the same holds for the suggestion and hot adapters.
        historyAdapter = SearchKeywordsAdapter(history, this, this, "")
        rv_searchPage_history.layoutManager = FlowLayoutManager(this, false)
        rv_searchPage_history.adapter = historyAdapter
        rv_searchPage_hot.layoutManager = FlowLayoutManager(this, false)
        lenovoAdapter = GoodsSearchLenovoAdatpter(this, lenovoList, this)
        rv_searchPage_lenovo.layoutManager = WrapContentLinearLayoutManager(this)
        rv_searchPage_lenovo.adapter = lenovoAdapter

        // The empty list is written back at once, so the history is still empty after a restart,
        // because an empty join stores an empty string.
        tv_searchPage_clear.setOnClickListener {
            history.clear()
            saveHistory()
            historyAdapter.notifyDataSetChanged()
        }
        // The button and the keyboard action both search the trimmed text; a blank box only shows
        // a toast.
        tv_searchPage_search.setOnClickListener { search(et_searchPage.text.toString().trim()) }
        // Returning true consumes only IME_ACTION_SEARCH; other editor actions keep their default
        // handling.
        et_searchPage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(et_searchPage.text.toString().trim())
                true
            } else false
        }
        et_searchPage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit that leaves non-blank text sends a new request, so several may be in
            // flight at once, and the check in rqLenovoData keeps only the latest. Blank text
            // hides the suggestions without sending a request.
            override fun afterTextChanged(s: Editable?) {
                val kw = s.toString().trim()
                if (kw.isEmpty()) {
                    rv_searchPage_lenovo.visibility = View.GONE
                } else {
                    rqLenovoData(kw)
                }
            }
        })
    }

    override fun initData() {
        param.clear()
        // The hot words are asked for once; on failure the hot list gets no adapter and shows
        // nothing.
        mHttpRequest.toGetRequest_T(API.GOODS_HOT_SEARCH, this, param, GoodsHotSearchListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    // The data is cast unchecked to a list of GoodsHotSearchBean, and a new
                    // adapter is set for it.
                    rv_searchPage_hot.adapter = SearchHotAdapter(bean.data as List<GoodsHotSearchBean>, this@SearchPageActivity, this@SearchPageActivity)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
            }
        }, false, this)
    }

    // A fresh map for each call, because requests can overlap and each callback must compare
    // against its own kw.
    private fun rqLenovoData(kw: String) {
        val lenovoParam = HashMap<String, String>()
        lenovoParam["kw"] = kw
        lenovoParam["source"] = source.toString()
        mHttpRequest.toGetRequest_T(API.GOODS_SEARCH_LENOVO, this, lenovoParam, GoodsSearchLenovoListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // An answer for words no longer in the box is dropped.
                if (kw != et_searchPage.text.toString().trim()) return
                // Clearing first replaces the old suggestions instead of adding to them.
                lenovoList.clear()
                if (bean.data != null) lenovoList.addAll(bean.data as List<GoodsSearchLenovoBean>)
                lenovoAdapter.setList(lenovoList)
                // An empty answer hides the list rather than showing an empty box.
                rv_searchPage_lenovo.visibility = if (lenovoList.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
            }
        }, false, this)
    }

    /** A history, hot or suggested word was tapped: it is searched. */
    override fun onItemClickListener(view: View, position: Int, type: String) {
        // type carries the tapped word, which is searched as it is, without trimming.
        search(type)
    }

    private fun search(keywords: String) {
        if (TextUtils.isEmpty(keywords)) {
            CommonUtil.showToast(this, "请输入搜索内容")
            return
        }
        // Removing before inserting keeps each word only once and moves a repeated word to the
        // front. Example: ["b", "a"] searched with "a" becomes ["a", "b"].
        history.remove(keywords)
        history.add(0, keywords)
        // Trims from the end down to 10, so an 11th new word drops the oldest one.
        while (history.size > 10) history.removeAt(history.size - 1)
        saveHistory()
        historyAdapter.notifyDataSetChanged()
        // The results screen gets the same source, so it searches the same platform.
        startActivity(Intent(this, SearchResultsPageActivity::class.java)
            .putExtra("keywords", keywords)
            .putExtra("source", source))
    }

    private fun saveHistory() {
        // apply() saves asynchronously, and the newline join matches the split done in initView.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_HISTORY, history.joinToString("\n")).apply()
    }

    fun goBack(v: View) {
        finish()
    }

    // PREFS names the private preferences file, and KEY_HISTORY is the entry that holds the joined
    // history.
    companion object {
        private const val PREFS = "search_history"
        private const val KEY_HISTORY = "keywords"
    }
}
