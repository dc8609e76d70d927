/*
 * Puts the name of the ClassificationListBean passed in the fragment arguments into the layout's
 * name TextView. initView does nothing, so all the work happens in initData.
 */
package com.EVVEZO.laikeNewLife.fragment.savemoney

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean

class SaveCollegeFragment : BaseFragment() {
    private var mClassificationListBean: ClassificationListBean? = null

    override fun getLayout(): Int {
        return R.layout.fragment_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {}
    override fun initData() {
        if (arguments != null) {
            // The key must match the one used when the bean was put into the Bundle. If the entry
            // is missing, the non-null cast throws.
            mClassificationListBean = arguments!!.getSerializable("productCatsBean") as ClassificationListBean
            viewLayout.findViewById<TextView>(R.id.tv_fragment_name).text = mClassificationListBean!!.name
        }
    }
}
