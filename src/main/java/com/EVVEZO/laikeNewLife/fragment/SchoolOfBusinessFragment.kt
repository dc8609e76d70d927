/*
 * All loading and binding sit in CollegeControl, which is built in initView from the host
 * activity, the shared request helper, the inflated layout and the loading view. initData does
 * nothing here.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.os.Bundle
import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.control.college.CollegeControl

/**
 * 商学院 (MainActivity tab 3): the college page; CollegeControl loads and binds it.
 */
class SchoolOfBusinessFragment : BaseFragment() {
    private lateinit var control: CollegeControl

    override fun getLayout(): Int {
        return R.layout.fragment_college_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        control = CollegeControl(activity!!, mHttpRequest, viewLayout, loading)
    }

    override fun initData() {
    }
}
