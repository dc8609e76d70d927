/*
 * Reads the ClassificationListBean passed under "productCatsBean", the key BigKillFragment writes.
 * It shows the bean's name in tv_fragment_name.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean

class Fragment00 : BaseFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    private var mClassificationListBean: ClassificationListBean? = null
    override fun initData() {
        val arguments = arguments
        if (arguments != null) {
            // The non-null cast throws if arguments exist but hold no bean under that key, so the
            // !! on the next line cannot fail.
            mClassificationListBean =
                arguments.getSerializable("productCatsBean") as ClassificationListBean
            viewLayout.findViewById<TextView>(R.id.tv_fragment_name).text = mClassificationListBean!!.name
        }
    }
}
