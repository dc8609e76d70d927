/*
 * Drives the personal-center screen. The constructor stores the activity, request helper, root
 * view and loading dialog into BaseControl fields. It then wires the click and pull-to-refresh
 * listeners, builds a fixed service grid, shows the loading dialog and sends three GET requests:
 * user details, income figures and the banner list. Each response callback writes into the root
 * view through findViewById, so all binding needs viewLayout to be the inflated layout holding
 * those ids. The user and income results are kept in fields that later clicks and the balance
 * toggle read. A pull-to-refresh repeats only the user and income requests.
 */
package com.EVVEZO.laikeNewLife.control.mine

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.adapter.mine.ServerAdatpter
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.account.CurrentUserInfoBean
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingBean
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.bean.mine.PerIncomeBean
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.model.VipCouponModel
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.EVVEZO.laikeNewLife.tools.UserManageUtil
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil
import com.EVVEZO.laikeNewLife.view.CircleImageView
import com.hjq.shape.view.ShapeTextView

import xdqc.com.like.ui.activity.mine.GetSubsidyActivity
import xdqc.com.like.utils.ClipboardUtils

/**
 * All four constructor arguments go into inherited fields, which the init block assigns before any
 * view or request work starts.
 */
class PersonalCenterControl(
    activity: AppCompatActivity,
    httpRequest: HttpRequest,
    view: View,
    load: DialogUtils
) : BaseControl(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private val TAG: String = "PersonalCenterControl"
    /**
     * Null until the first successful user-info response; onClick ignores every click while it is
     * null.
     */
    private var currentUserInfoBean: CurrentUserInfoBean? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * One query map shared by every request; each request method clears it first so keys from an
     * earlier request do not carry over.
     */
    private val param: HashMap<String, String> = HashMap()
    /**
     * Starts as an empty bean so the balance code can read it before income arrives; each
     * successful income response replaces it.
     */
    private var perIncomeBean: PerIncomeBean = PerIncomeBean()


    private val serverArr: MutableList<SiteBean> = ArrayList()
    /**
     * initServer loops over these names, so the grid gets one cell per name and takes the image at
     * the same position from serverImgArr.
     */
    private val serverName = arrayOf("收藏夹", "常见问题", "找回订单", "平台规则", "关于我们")
    private val serverImgArr = arrayOf(
        R.mipmap.ic_my_server_0,
        R.mipmap.ic_my_server_1,
        R.mipmap.ic_my_server_2,
        R.mipmap.ic_my_server_3,
        R.mipmap.ic_my_server_4,
        R.mipmap.ic_my_server_5
    )

    /**
     * Indexed by partner_level + 1, capped at the last index: level 0 gives ic_my_prerogative_0,
     * level 1 gives ic_my_prerogative_1, and level 2 or higher gives ic_my_prerogative_2.
     */
    private val applyVipImgArr = arrayOf(
        R.mipmap.ic_my_prerogative_0,
        R.mipmap.ic_my_prerogative_0,
        R.mipmap.ic_my_prerogative_1,
        R.mipmap.ic_my_prerogative_2
    )

    /**
     * Indexed by partner_level - 1, so partner_level must be 1 to 6; level 1 gives grade_0, and
     * levels 5 and 6 share grade_4.
     */
    private val relationImgArr = arrayOf(
        R.mipmap.ic_my_user_grade_0,
        R.mipmap.ic_my_user_grade_1,
        R.mipmap.ic_my_user_grade_2,
        R.mipmap.ic_my_user_grade_3,
        R.mipmap.ic_my_user_grade_4,
        R.mipmap.ic_my_user_grade_4,
    )
    /**
     * Indexed directly by level, so level must be 0 to 5; levels 0 and 1 share ic_my_grade_0.
     */
    private val vipImgArr = arrayOf(
        R.mipmap.ic_my_grade_0,
        R.mipmap.ic_my_grade_0,
        R.mipmap.ic_my_grade_1,
        R.mipmap.ic_my_grade_2,
        R.mipmap.ic_my_grade_3,
        R.mipmap.ic_my_grade_4
    )

    /**
     * The fields are assigned first because initViewLayout and the requests it starts read
     * viewLayout, mActivity and mHttpRequest.
     */
    init {
        viewLayout = view
        mActivity = activity
        loading = load
        mHttpRequest = httpRequest
        initViewLayout()
    }

    /**
     * The loading dialog is shown once here and dismissed by whichever of the user-info or income
     * callbacks finishes, on success or on failure.
     */
    private fun initViewLayout() {
        initClick()
        initServer()
        loadingShow()
        rqCurrentUserInfo()
        getPerIncome()
        /*初始化广告图*/
        rqAdvertListListData()
    }

    private fun initClick() {
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_my)
        initSwipeRefreshScheme(swipeRefreshLayout!!)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        viewLayout.findViewById<TextView>(R.id.tv_my_copy).setOnClickListener(this)
        viewLayout.findViewById<ImageView>(R.id.img_my_balance_visibility).setOnClickListener(this)
        viewLayout.findViewById<ImageView>(R.id.img_my_applyVip).setOnClickListener(this)

    }

    /**
     * Only a response with non-null data replaces perIncomeBean and rebinds; loading is dismissed
     * either way.
     */
    private fun getPerIncome() {
        param.clear()
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_PERINCOME,this, param, PerIncomeBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    perIncomeBean = bean.data as PerIncomeBean
                    bindEarnings()
                }
                loadingDismiss()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
            }
        }, true, mActivity!!)
    }

    /**
     * The balance is written raw first, then initBalanceVisibility re-renders it masked or plain
     * according to the stored preference.
     */
    private fun bindEarnings() {
        viewLayout.findViewById<TextView>(R.id.tv_my_moeny_0).text = perIncomeBean.today_pre_amount
        viewLayout.findViewById<TextView>(R.id.tv_my_moeny_1).text = perIncomeBean.month_pre_amount
        viewLayout.findViewById<TextView>(R.id.tv_my_moeny_2).text =
            perIncomeBean.last_month_pre_amount
        viewLayout.findViewById<EditText>(R.id.edt_my_balance).setText(perIncomeBean.balance)
        // For example, can_receive "5.00" shows "￥5.00补贴金待领取，去领取>>" and opens GetSubsidyActivity
        // on tap. "0" shows the str_txwr text and clears the listener, so a listener set by an
        // earlier refresh does not stay active.
        if (perIncomeBean.can_receive.toDouble() > 0) {
            viewLayout.findViewById<ShapeTextView>(R.id.txtGetSubsidy).text =
                "￥" + perIncomeBean.can_receive + "补贴金待领取，去领取>>"
            viewLayout.findViewById<ShapeTextView>(R.id.txtGetSubsidy).setOnClickListener {
                GetSubsidyActivity.start(mActivity)
            }
        } else {
            viewLayout.findViewById<ShapeTextView>(R.id.txtGetSubsidy).text =
                mActivity!!.resources.getString(R.string.str_txwr)
            viewLayout.findViewById<ShapeTextView>(R.id.txtGetSubsidy).setOnClickListener(null)
        }
        initBalanceVisibility()
    }

    /*查询当前用户详情*/
    private fun rqCurrentUserInfo() {
        // On success the fetched user goes into MyApplication.mUser and is saved through
        // UserManageUtil before the screen binds it.
        param.clear()
        mHttpRequest!!.toGetRequest_T(API.ACCOUNT_GET_USERINFO, mActivity, param,
            CurrentUserInfoBean::class.java, object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (bean.data != null) {
                        currentUserInfoBean = bean.data as CurrentUserInfoBean
                        MyApplication.mUser.userinfo = currentUserInfoBean
                        UserManageUtil.updateUserInfo(mActivity!!)
                        initCurrentUserInfo()
                    }
                    loadingDismiss()
                    // Only this request stops the pull-to-refresh spinner; the income callback
                    // never touches it.
                    swipeRefreshLayout!!.isRefreshing = false
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    loadingDismiss()
                    swipeRefreshLayout!!.isRefreshing = false
                    // A code of -1, or the message "未知用户", sends the user to LoginActivity with
                    // isBackMain set to 1; any other failure shows the message as a toast, and
                    // that message is null when bean is null.
                    if ((bean != null && bean.code == -1) || bean?.msg == "未知用户") {
                        mActivity!!.startActivity(
                            Intent(
                                mActivity,
                                LoginActivity::class.java
                            ).putExtra(
                                "isBackMain",
                                1
                            )
                        )
                    } else {
                        CommonUtil.showToast(mActivity, bean?.msg)
                    }

                }
            }, true, mActivity!!)
    }


    /**
     * Needs currentUserInfoBean to be non-null; it is called only after a successful user-info
     * response.
     */
    private fun initCurrentUserInfo() {
        /*头像*/
        GlideLoadUtils.getInstance().glideLoad(
            mActivity,
            currentUserInfoBean!!.avatar,
            viewLayout.findViewById<CircleImageView>(R.id.img_my_avatar),
            R.mipmap.loadfail,
            10
        )
        /*昵称*/
        val level = currentUserInfoBean!!.level
        val partner_level = currentUserInfoBean!!.partner_level
        viewLayout.findViewById<TextView>(R.id.tv_my_userName).text =
            currentUserInfoBean!!.nickname
        // For example, partner_level 3 reads index 2, and ic_my_user_grade_2 is drawn to the right
        // of the nickname.
        val drawable = ContextCompat.getDrawable(mActivity!!, relationImgArr[partner_level - 1])
        viewLayout.findViewById<TextView>(R.id.tv_my_userName).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        /*邀请码*/
        viewLayout.findViewById<TextView>(R.id.tv_my_userWord).text =
            mActivity!!.getString(R.string.str_yqkl, currentUserInfoBean!!.invite_code)

        /*等级*/
        viewLayout.findViewById<ImageView>(R.id.img_my_vipLevel).setImageResource(vipImgArr[level])
        /*优越*/
        viewLayout.findViewById<ImageView>(R.id.img_my_applyVip)
            .setImageResource(applyVipImgArr[minOf(partner_level + 1, applyVipImgArr.lastIndex)])


        /*到期用户 */
        val vipCouponModel: VipCouponModel? = currentUserInfoBean!!.vip_coupon
        // Without a vip_coupon, the level image shows and the label is emptied and right-aligned.
        // With a coupon, the image is hidden and the label, left-aligned, shows the coupon level
        // and expiry in colored HTML.
        viewLayout.findViewById<ImageView>(R.id.img_my_vipLevel).visibility =
            if (vipCouponModel == null) {
                viewLayout.findViewById<TextView>(R.id.tv_my_vip_fl).gravity = Gravity.END
                viewLayout.findViewById<TextView>(R.id.tv_my_vip_fl).text = ""
                View.VISIBLE
            } else {
                viewLayout.findViewById<TextView>(R.id.tv_my_vip_fl).gravity = Gravity.START
                viewLayout.findViewById<TextView>(R.id.tv_my_vip_fl).text =
                    CommonUtil.htmlToString(
                        "<font color=\"#F3AC75\">VIP${vipCouponModel.level}用户：${vipCouponModel.et}到期</font>  "
                    )
                View.GONE
            }

        /*粉丝数*/
        viewLayout.findViewById<TextView>(R.id.tv_my_fansNubmner).visibility =
            if (currentUserInfoBean!!.children_num > 0) {
                // The count text is set inside the branch before VISIBLE is returned; a count of
                // zero or less hides the view and leaves its old text.
                viewLayout.findViewById<TextView>(R.id.tv_my_fansNubmner).text =
                    DataTreatiingUtil.intToW(currentUserInfoBean!!.children_num, 0, "w")
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * serverArr is never cleared, so this must run only once (it runs from init); a second call
     * would append every cell again.
     */
    private fun initServer() {
        viewLayout.findViewById<RecyclerView>(R.id.rv_my_server).layoutManager =
            GridLayoutManager(mActivity, 4)
        for (i in serverName.indices) {
            val item = serverName[i]
            val siteBean = SiteBean()
            siteBean.resourceId = serverImgArr[i]
            siteBean.title = item
            serverArr.add(siteBean)
        }
        viewLayout.findViewById<RecyclerView>(R.id.rv_my_server).adapter =
            ServerAdatpter(mActivity, serverArr)
    }

    override fun onClick(v: View?) {
        // Copy and the balance toggle both read user fields, so clicks before the user info loads
        // do nothing.
        if (currentUserInfoBean == null) return
        when (v?.id) {
            R.id.tv_my_copy -> { // 复制
                ClipboardUtils.copyText(mActivity, currentUserInfoBean!!.invite_code)
                MyToast.showSuccessToast(mActivity, "复制成功")
            }
            R.id.img_my_balance_visibility -> updateBalanceVisibility()

        }
    }

    /*余额-可见不可见*/
    private fun updateBalanceVisibility() {
        // Toggles the stored value between the user id and an empty string: a stored "" with id
        // "42" becomes "42", and a stored "42" becomes "".
        var balancValue = SharedPreferencesUtil.getBalanceVisibility(mActivity)
        balancValue =
            if (currentUserInfoBean!!.id == balancValue) "" else currentUserInfoBean!!.id
        SharedPreferencesUtil.setBalanceVisibility(mActivity, balancValue)
        initBalanceVisibility()
    }

    private fun initBalanceVisibility() {
        // With no balance loaded yet, the view is left as it is.
        if (TextUtils.isEmpty(perIncomeBean.balance))  return
        // The balance shows in plain text only when the stored preference equals
        // MyApplication.mUser.uid.
        val isOpen = SharedPreferencesUtil.getBalanceVisibility(mActivity) == MyApplication.mUser.uid
        if (isOpen) {
            viewLayout.findViewById<EditText>(R.id.edt_my_balance).setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 24f)
            viewLayout.findViewById<EditText>(R.id.edt_my_balance).setTextColor(
                ContextCompat.getColor(mActivity!!, R.color.color222222))

            viewLayout.findViewById<ImageView>(R.id.img_my_balance_visibility).setImageResource(
                R.mipmap.ic_eye_1)

            viewLayout.findViewById<EditText>(R.id.edt_my_balance)
                .setText(perIncomeBean.balance)
        } else {
            viewLayout.findViewById<ImageView>(R.id.img_my_balance_visibility)
                .setImageResource(R.mipmap.ic_eye_0)

            val textBalance = perIncomeBean.balance
            var zBalance = ""
            // Builds one asterisk per character, so "12.50" is displayed as "*****" in the smaller
            // grey style.
            for (i in 0 until textBalance.length) {
                zBalance = "$zBalance*"
            }
            viewLayout.findViewById<EditText>(R.id.edt_my_balance).setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 15f)
            viewLayout.findViewById<EditText>(R.id.edt_my_balance).setTextColor(
                ContextCompat.getColor(mActivity!!, R.color.color858489))
            viewLayout.findViewById<EditText>(R.id.edt_my_balance).setText(zBalance)
        }
    }


    /**
     * The refresh does not reload the banner and does not show the loading dialog; the user-info
     * callback ends the spinner.
     */
    override fun onRefresh() {
        rqCurrentUserInfo()
        getPerIncome()

    }

    /*广告*/
    private fun rqAdvertListListData() {
        param.clear()
        // The same symbol is read back as the wdhyxq field of the response in bindAdv.
        param["symbol"] = "wdhyxq"
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_ADVERT_LIST,mActivity, param, AdvertisingBean::class.java, object :
            HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    // The response can arrive after the activity starts finishing, so binding is
                    // skipped then to avoid touching a closing screen.
                    if (!mActivity!!.isFinishing) {
                        bindAdv(bean.data as AdvertisingBean)
                    }
                }
            }

            // Failures are ignored, so the banner keeps its layout height and content.
            override fun onFailed(bean: BaseBean<*>?) {
            }
        }, true, mActivity!!)
    }

    private fun bindAdv(ret: AdvertisingBean) {
        // The banner height comes from ScreenUtils.getCalculatePercentage with 690 and 172; it is
        // set on the layout params before initBanner fills the banner with ret.wdhyxq.
        val artAdvInfoHeight: Int = ScreenUtils.getCalculatePercentage(mActivity, 690, 172)
        val layoutParams = viewLayout.findViewById<BGABanner>(R.id.banner_mine).layoutParams
        layoutParams.height = artAdvInfoHeight
        BannerControl.initBanner(
            mActivity,
            viewLayout.findViewById<BGABanner>(R.id.banner_mine),
            ret.wdhyxq
        )
    }

}
