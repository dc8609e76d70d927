/*
 * Shows the fans list for one category: initView takes the id of the ClassificationListBean in the
 * arguments as the type and passes it as a string, with the layout, request helper and loading
 * view, to FansListControl.
 */
package com.EVVEZO.laikeNewLife.fragment.fans

import android.os.Bundle
import android.view.View

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.fans.FansListControl

class FansFragment :BaseFragment() {
    /**
     * Stays 1 when the fragment has no arguments.
     */
    private var type = 1
    lateinit var control: FansListControl
    private lateinit var mClassificationListBean: ClassificationListBean//产品分类 数据源

    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (arguments != null) {
            mClassificationListBean = arguments?.getSerializable("productCatsBean") as ClassificationListBean
            type = mClassificationListBean.id
        }
        control = FansListControl(activity!!,viewLayout,mHttpRequest,loading,type.toString())
    }

    override fun getLayout() = R.layout.fragment_fans_layout
    override fun initData() {

    }
}
