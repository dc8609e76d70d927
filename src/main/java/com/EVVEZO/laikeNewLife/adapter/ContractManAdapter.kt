package com.EVVEZO.laikeNewLife.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Fixed pages under a tab bar: page i is fragments[i], titled tabs[i]. The pages are kept while
 * the pager lives.
 */
class ContractManAdapter(fm: FragmentManager, private val tabs: List<String>, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = tabs[position]
}
