/*
 * Builds one FavoritesFragment per platform in initView. Each fragment is given a
 * ClassificationListBean under "productCatsBean" carrying the tab name and source, and all of them
 * go into a ViewPager whose tabs come from the same beans. The delete and share buttons act on the
 * fragment at the pager's current position. fragments and mClassificationListList are filled in
 * the same loop, so index i in either refers to the same platform.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.fragment.goods.FavoritesFragment
import kotlinx.android.synthetic.main.activity_favorites_layout.*

/**
 * 收藏夹: one FavoritesFragment per platform; the bottom bar deletes or shares the goods selected
 * on the page shown.
 */
class FavoritesActivity : BaseActivity() {
    /** Platform names; each one's source is its position plus one (1 淘宝 2 京东 3 拼多多 4 唯品会). */
    private val tabsName = arrayOf("淘宝", "京东", "拼多多", "唯品会")
    private val mClassificationListList: MutableList<ClassificationListBean> = ArrayList()
    private val fragments = ArrayList<Fragment>()

    override fun getLayout(): Int {
        return R.layout.activity_favorites_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "收藏夹"
        for (i in tabsName.indices) {
            val bean = ClassificationListBean()
            bean.name = tabsName[i]
            // Example: i = 2 gives source 3, the 拼多多 tab.
            bean.source = i + 1
            mClassificationListList.add(bean)
            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", bean)
            val fragment = FavoritesFragment()
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        vp_favorites.adapter = LafViewPageAdapter(supportFragmentManager, mClassificationListList, fragments)
        tabs_favorites.setupWithViewPager(vp_favorites)
        // The cast holds because every entry in fragments is a FavoritesFragment. currentItem
        // indexes fragments directly, which matches the order the list was handed to the adapter.
        tv_favorites_delete.setOnClickListener {
            (fragments[vp_favorites.currentItem] as FavoritesFragment).deleteFavorites()
        }
        tv_favorites_share.setOnClickListener {
            (fragments[vp_favorites.currentItem] as FavoritesFragment).shareToWX()
        }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
