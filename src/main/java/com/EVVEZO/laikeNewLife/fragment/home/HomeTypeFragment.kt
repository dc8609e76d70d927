/*
 * Shows the SiteBean items for one selected type in a five-column grid. initView reads the type id
 * from the fragment arguments and sets up the grid. initData then asks API.GOODS_KING for that
 * type and, on success, attaches a SiteAdatpter over the returned list. The request sends whatever
 * typeId holds at that moment, so it relies on initView having run first.
 */
package com.EVVEZO.laikeNewLife.fragment.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.SiteAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack

class HomeTypeFragment: BaseFragment() {
    private val param = HashMap<String, String>()

    //选中的分类的id
    private var typeId = 0

    override fun getLayout(): Int {
        return R.layout.fragment_home_alltype_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        //接收Bundle传递过来的数据
        if (arguments != null) {
            // When arguments exist, the "productCatsBean" entry must be a ClassificationListBean.
            // Its id is sent as type, and without arguments typeId stays 0.
            typeId =
                (arguments?.getSerializable("productCatsBean") as ClassificationListBean).id
        }

        viewLayout.findViewById<RecyclerView>(R.id.rv_home_allType).layoutManager = activity?.let {
            GridLayoutManager(
                it, 5
            )
        }
    }

    override fun initData() {
        rqTypeData()
    }

    private fun rqTypeData() {
        param.clear()
        param["type"] = typeId.toString()
        mHttpRequest.toGetRequest_T(
            API.GOODS_KING,
            this,
            param,
            SiteBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (bean.data != null) {
                        // The returned list is used as it arrives, and each success replaces any
                        // earlier adapter. On failure nothing is set, so the grid stays empty.
                        val data: MutableList<SiteBean> = bean.data as MutableList<SiteBean>

                        viewLayout.findViewById<RecyclerView>(R.id.rv_home_allType).adapter =
                            activity?.let { SiteAdatpter(it, data) };

                    }
                }

                override fun onFailed(bean: BaseBean<*>?) {

                }
            }, false, activity

        )
    }
}
