/*
 * Fills the level label and a two-column grid of two local privilege cards in initView from the
 * cached user. It then requests the privilege info and gives each non-null list in the response to
 * its own RecyclerView adapter. The three lists are set independently, so a missing one leaves its
 * list without an adapter while the others still show.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.mine.Privilege300Adapter
import com.EVVEZO.laikeNewLife.adapter.mine.UpgradeHeadAdatpter
import com.EVVEZO.laikeNewLife.adapter.mine.UpgradeProgressAdatpter
import com.EVVEZO.laikeNewLife.adapter.mine.VipDetailsAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.HomeTypesBean
import com.EVVEZO.laikeNewLife.bean.mine.PrivilegeInfoBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_privilege_layout.*

/**
 * 会员特权: the user's level and its privileges, the progress towards the next level, and the table
 * of levels with their subsidy rates.
 */
class PrivilegeActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_privilege_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "会员特权"
        // Read once when the view is built; a later change to the cached user does not update this
        // screen.
        val userinfo = MyApplication.mUser.userinfo
        // A partner level above 1 overrides the VIP level. For example, partner_level 2 shows 合伙人
        // whatever level is, while partner_level 1 with level 3 shows VIP3.
        val isPartnerLevel = userinfo != null && userinfo.partner_level > 1
        // Without user info, the label stays empty and the partner flag is false.
        tv_privilege_level.text = if (userinfo == null) "" else if (isPartnerLevel) "合伙人" else "VIP${userinfo.level}"

        val items = ArrayList<HomeTypesBean>()
        items.add(privilege("团队补贴", "好友下单，您也可获得补贴", R.mipmap.ic_privilege_fans))
        items.add(privilege("自购补贴", "自己下单享受更高补贴比例", R.mipmap.ic_privilege_money))
        rv_privilege_items.layoutManager = GridLayoutManager(this, 2)
        // The same partner flag that chose the label is passed to the card adapter.
        rv_privilege_items.adapter = Privilege300Adapter(this, items, isPartnerLevel)
        // Only the layout managers are set here. The adapters come with the response, so these
        // three lists stay empty until it arrives, and stay empty if it fails.
        rv_privilege_upgrade.layoutManager = WrapContentLinearLayoutManager(this)
        rv_privilege_head.layoutManager = WrapContentLinearLayoutManager(this)
        rv_privilege_vip.layoutManager = WrapContentLinearLayoutManager(this)
    }

    // Builds a card bean with a name, a note and an icon for Privilege300Adapter.
    private fun privilege(name: String, note: String, drawableId: Int): HomeTypesBean {
        val bean = HomeTypesBean()
        bean.name = name
        bean.note = note
        bean.drawableId = drawableId
        return bean
    }

    override fun initData() {
        param.clear()
        loadingShow()
        mHttpRequest.toGetRequest_T(API.VIP_PRIVILEGE, this, param, PrivilegeInfoBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                if (bean.data != null) {
                    val data = bean.data as PrivilegeInfoBean
                    // UpgradeProgressAdatpter has rows for team size and settled amount only.
                    data.condition_info?.let { rv_privilege_upgrade.adapter = UpgradeProgressAdatpter(this@PrivilegeActivity, it.take(2).toMutableList()) }
                    // upgrade and vip_settings are copied into new mutable lists whole, unlike
                    // condition_info, which is cut to its first two entries. take(2) on a shorter
                    // list simply returns all of it.
                    data.upgrade?.let { rv_privilege_head.adapter = UpgradeHeadAdatpter(it.toMutableList()) }
                    data.vip_settings?.let { rv_privilege_vip.adapter = VipDetailsAdapter(this@PrivilegeActivity, it.toMutableList()) }
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@PrivilegeActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
