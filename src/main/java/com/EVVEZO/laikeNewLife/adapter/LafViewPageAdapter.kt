/*
 * Pages the category fragments by index and takes each title from the matching classification.
 */
package com.EVVEZO.laikeNewLife.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean

/**
 * Category pages under a tab bar: page i is fragments[i], titled with classifications[i]'s name.
 */
class LafViewPageAdapter(
    fm: FragmentManager?,
    private val classifications: List<ClassificationListBean>,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The listed instance is returned, not built anew.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * The count comes from fragments alone, so classifications needs at least as many entries.
     */
    override fun getPageTitle(position: Int): CharSequence? = classifications[position].name
}
