/*
 * Drives the account screen. initData shows either the user info block or the not-logged-in
 * prompt, depending on whether MyApplication.mUser.token is empty. initView builds the
 * PersonalCenterControl and registers this fragment as click listener for a fixed list of view
 * ids. onClick sends users without a token to LoginActivity and otherwise opens the screen that
 * belongs to the tapped id. onResume uses isFirstResume to skip the refresh on the first resume
 * and refreshes through the control on every later one.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.mine.ApplyUniqueCodeActivity
import com.EVVEZO.laikeNewLife.activity.mine.InviteFriendsActivity
import com.EVVEZO.laikeNewLife.activity.mine.MineSettingActivity
import com.EVVEZO.laikeNewLife.activity.mine.PrivilegeActivity
import com.EVVEZO.laikeNewLife.activity.mine.fans.FansActivity
import com.EVVEZO.laikeNewLife.activity.mine.tborder.OtherOrderActivity
import com.EVVEZO.laikeNewLife.activity.mine.tborder.TbOrderActivity
import com.EVVEZO.laikeNewLife.activity.mine.withdrawal.MyAssetsWithDrawalActivity
import com.EVVEZO.laikeNewLife.activity.minevipdetail.TutorialActivity
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.control.mine.PersonalCenterControl
import xdqc.com.like.ui.activity.OnlineServiceActivity
import xdqc.com.like.ui.activity.mine.FamilyRechargeRecordActivity
import xdqc.com.like.ui.activity.mine.IncomeActivity

class MyFragment : BaseFragment, View.OnClickListener{
    constructor(){

    }

    private lateinit var personalCenterControl:PersonalCenterControl
    var isFirstResume = true
    override fun initData() {
        // TextUtils.isEmpty treats both a null and an empty token as logged out.
        if (TextUtils.isEmpty(MyApplication.mUser.token)) {
            // The safe calls leave the screen unchanged if the layout lacks either view.
            viewLayout.findViewById<RelativeLayout>(R.id.rl_my_info)?.visibility = View.INVISIBLE
            viewLayout.findViewById<TextView>(R.id.tv_my_noLogin)?.visibility = View.VISIBLE
        } else {
            viewLayout.findViewById<RelativeLayout>(R.id.rl_my_info)?.visibility = View.VISIBLE
            viewLayout.findViewById<TextView>(R.id.tv_my_noLogin)?.visibility = View.GONE
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The control is assigned only while an activity is attached. onResume reads it on every
        // resume after the first.
        activity?.let {
            personalCenterControl =
                PersonalCenterControl(it, mHttpRequest, viewLayout, loading)

        }

        val ids = arrayOf(R.id.tv_my_noLogin, R.id.img_my_setting,
            R.id.img_my_applyWord, R.id.tv_my_withdraw,
            R.id.ll_my_vipCenter_0,
            R.id.ll_my_vipCenter_1,
            R.id.ll_my_vipCenter_2,
            R.id.tv_my_vipDetails_0,
            R.id.tv_my_vipDetails_1,
            R.id.tv_my_vipDetails_2,
            R.id.tv_my_vipDetails_3,
            R.id.relIncome,
            R.id.img_my_applyVip, R.id.tv_my_vip_fl,
            R.id.ll_my_vipCenter_3
        )
        // The lookup result is used without a null check, so every id in the array must exist in
        // fragment_my_layout.
        for (id in ids) {
            viewLayout.findViewById<View>(id).setOnClickListener(this)
        }
    }
    override fun onClick(v: View?) {
        val id = v?.id
        // everything except the tutorial needs a logged-in user
        if (id != R.id.ll_my_vipCenter_2 && TextUtils.isEmpty(MyApplication.mUser.token)) {
            startActivity(
                Intent(activity, LoginActivity::class.java)
                    .putExtra("isBackMain", 1)
            )
            return
        }
        if (id == R.id.img_my_setting) {
            //设置
            startActivity(MineSettingActivity::class.java)
        } else if (id == R.id.img_my_applyWord) {
            //口令
            startActivity(ApplyUniqueCodeActivity::class.java)
        } else if (id == R.id.tv_my_withdraw) {
            //提现
            MyAssetsWithDrawalActivity.start(getContext(), 0)
        } else if (id == R.id.ll_my_vipCenter_0) {
            //邀请好友
            startActivity(InviteFriendsActivity::class.java)
        } else if (id == R.id.ll_my_vipCenter_2) {
            startActivity(TutorialActivity::class.java)
        } else if (id == R.id.tv_my_vipDetails_0) {
            startActivity(FansActivity::class.java)
        } else if (id == R.id.tv_my_vipDetails_1) {
            startActivity(FamilyRechargeRecordActivity::class.java)
        } else if (id == R.id.tv_my_vipDetails_2) {
            startActivity(TbOrderActivity::class.java)
        } else if (id == R.id.tv_my_vipDetails_3) {
            startActivity(OtherOrderActivity::class.java)
        } else if (id == R.id.relIncome) {
            IncomeActivity.start(getContext())
        } else if (id == R.id.img_my_applyVip) {
            startActivity(PrivilegeActivity::class.java)
        } else if (id == R.id.tv_my_vip_fl) {

        } else if (id == R.id.ll_my_vipCenter_3) {
            // Opens the web view screen with a page address, the title, and isToken passed as the
            // string "1".
            startActivity(
                Intent(activity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", "https://h5.shop.example/?page=Replacement")
                    .putExtra("webTitle", "置换大厅")
                    .putExtra("isToken", "1")
            )
        } else if (id == R.id.ll_my_vipCenter_1) {
            //联系客服
            startActivity(OnlineServiceActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation only clears the flag. Each later one, such as returning
        // from a screen opened in onClick, calls onRefresh.
        if (!isFirstResume) {
            personalCenterControl.onRefresh()
        } else {
            isFirstResume = false
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_my_layout
    }
}
