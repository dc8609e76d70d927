/*
 * Shows two team tabs, each backed by a FansFragment, in a ViewPager linked to a TabLayout.
 * initTabs builds a ClassificationListBean for each tab name, passes it to its fragment under the
 * key productCatsBean and attaches the pager adapter. initTabClick then adds a listener that
 * indexes the same lists by tab position, so it must run after initTabs.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.mine.team.TeamInvitationSearchActivity
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.fans.FansFragment
import com.google.android.material.tabs.TabLayout

class MyTeamActivity : BaseActivity() {

    private lateinit var viewPagerAdapter: LafViewPageAdapter

    private val tabsName = arrayOf("直邀","间邀")

    /**
     * Parallel to fragments: index i in both lists belongs to tab i.
     */
    private val mClassificationListList: MutableList<ClassificationListBean> = ArrayList()
    private val fragments = ArrayList<Fragment>()

    override fun initData() {

    }

    override fun initView() {
        initTabs()
        initTabClick(findViewById<TabLayout>(R.id.tabs_myTeam),findViewById<ViewPager>(R.id.vp_myTeam))
    }

    private fun initTabs(){
        for(name in tabsName){
            findViewById<TabLayout>(R.id.tabs_myTeam).addTab(findViewById<TabLayout>(R.id.tabs_myTeam).newTab().setText(name))
            val bean = ClassificationListBean()
            bean.setName(name)
            // Ids follow tab order starting at one: 直邀 gets 1 and 间邀 gets 2. A repeated name would
            // reuse the id of its first occurrence, since indexOf returns the first match.
            bean.setId(tabsName.indexOf(name) + 1)
            mClassificationListList.add(bean)

            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", bean)
            val fragment = FansFragment()
            fragment.setArguments(bundle)
            fragments.add(fragment)
        }

        viewPagerAdapter = LafViewPageAdapter(this.getSupportFragmentManager(), mClassificationListList, fragments)
        findViewById<ViewPager>(R.id.vp_myTeam).adapter = viewPagerAdapter
        // setupWithViewPager clears the tabs added in the loop above and rebuilds them from the
        // adapter.
        findViewById<TabLayout>(R.id.tabs_myTeam).setupWithViewPager(findViewById<ViewPager>(R.id.vp_myTeam))
    }

    private fun initTabClick(tab: TabLayout, vp: ViewPager){
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // On each selection, the pager moves to that page and the fragment at that position is
            // given a fresh bundle holding the same bean.
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp.setCurrentItem(tab.position)
                val bundle = Bundle()
                bundle.putSerializable("productCatsBean", mClassificationListList.get(tab.position))
                fragments.get(tab.position).arguments = bundle
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    fun goSearch(v: View){
        startActivity(TeamInvitationSearchActivity::class.java)
    }

    fun goBack(v: View){
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_myteam_layout
    }
}
