/*
 * Builds a ClassificationListBean from the extras and hands it to a HomeItemOtherFragment under
 * productCatsBean, the key the 9.9包邮 tabs also use. The header shows typeName as it is given, so a
 * missing extra leaves the title empty.
 */
package com.EVVEZO.laikeNewLife.activity.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.home.HomeItemOtherFragment

/**
 * A goods category: the category page (HomeItemOtherFragment) of extra "classId" (Int, its cid;
 * 0 when absent) titled with extra "typeName" (String).
 */
class HomeTypeDataActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_fragment_layout
    }

    override fun initView() {
        val typeName = intent.getStringExtra("typeName")
        findViewById<TextView>(R.id.tv_header_00_title).text = typeName
        // The bean and fragment are built only when the container is empty, so a recreated
        // activity keeps its restored fragment and its arguments.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment) == null) {
            val bean = ClassificationListBean()
            bean.name = typeName
            bean.cid = intent.getIntExtra("classId", 0)
            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", bean)
            val fragment = HomeItemOtherFragment()
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment, fragment).commit()
        }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
