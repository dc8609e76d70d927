/*
 * Runs the home page's chain of startup popups on a layout whose tabs are set up by
 * HomePageControl. A main-thread Handler receives delayed message codes that lead to a VIP coupon
 * dialog, a new-user red packet check and dialog, a clipboard search suggestion and an order
 * retention alert. The first time each dialog is dismissed, it schedules the next step. All
 * requests go through mHttpRequest and share one parameter map, which is cleared before each call.
 * Messages are dropped unless the host activity exists, is not finishing and the fragment is at
 * least STARTED, so timers that fire while the page is hidden do nothing.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.activity.SearchPageActivity
import com.EVVEZO.laikeNewLife.activity.SearchResultsPageActivity
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.RedPackageBean
import com.EVVEZO.laikeNewLife.bean.mine.PostersBean
import com.EVVEZO.laikeNewLife.control.HomePageControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.LangYaList
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.EVVEZO.laikeNewLife.tools.UserManageUtil
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil
import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import xdqc.com.like.utils.Base64Utils
import xdqc.com.like.utils.ClipboardUtils

class HomePageFragment20 : BaseFragment() {
    private val TAG = "HomePageFragment20"

    /**
     * Holds the text last read by getClipboard. The smart search popup shows this text and
     * searches for it.
     */
    private var clipboardStr: CharSequence? = null
    /**
     * One map is shared by every request method. Each method clears it and adds nothing, so all
     * calls here go out with no query parameters.
     */
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.fragment_homepage_layout
    }

    private var mControl: HomePageControl? = null
    /**
     * Builds the tab controller only when the fragment is attached to an activity. Otherwise
     * mControl stays null and no tabs are set up.
     */
    override fun initData() {
        if (activity != null) {
            mControl = HomePageControl(activity!!, viewLayout, mHttpRequest)
            mControl?.initTab()
        }
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Tapping the search field opens the separate search page instead of taking typed input
        // here.
        viewLayout.findViewById<EditText>(R.id.edt_homePage_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(SearchPageActivity::class.java)
            }
        })
        // A long press opens the web page activity with a fixed address, a header flag and a
        // title. Returning false reports the long press as not consumed.
        viewLayout.findViewById<AppCompatImageView>(R.id.imageIcon).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                startActivity(
                    Intent().setClass(activity, PublicWebViewActivity1::class.java)
                        .putExtra(
                            "webUrl",
                            "http://203.0.113.10:3000/?token=YOUR_TOKEN&page=SpellCollage"
                        )
                        .putExtra("isHeader", "1")
                        .putExtra("webTitle", "新生活用户协议")
                )
                return false
            }

        })
    }

    /**
     * 根据是否有会员卡券，延时发送对应的弹窗消息
     */
    public fun isShowRedPackage(isInit: Boolean) {
        val mUser = MyApplication.mUser
        // A logged-in user with a pending VIP coupon gets what 4; everyone else gets what 2, the
        // red packet check, which goes on to the order retention alert once the packet is taken,
        // both after 1.5 s.
        if (!TextUtils.isEmpty(mUser.token) && mUser.vip_coupon != null) {
            //会员卡券
            handler.sendEmptyMessageDelayed(4, 1500)
        } else {
            //新人红包
            handler.sendEmptyMessageDelayed(2, 1500)
        }
    }

    /**
     * Posts message 0, so the clipboard check runs after delayedTime ms on the handler's thread
     * and is still subject to its lifecycle guard.
     */
    fun handlerClipboard(delayedTime: Long) {
        handler.sendEmptyMessageDelayed(0, delayedTime)
    }

    /**
     * Shows the search popup at most once per distinct clipboard text. The text is compared with
     * the value stored in preferences and saved before the popup opens. For example, copying
     * "shoes" shows the popup once, and returning with "shoes" still copied shows nothing until
     * different text is copied. An empty or null clipboard skips everything.
     */
    fun getClipboard() {
        clipboardStr = ClipboardUtils.getText(context)
        Log.d(TAG, "粘贴板内容：${clipboardStr}")
        if (!TextUtils.isEmpty(clipboardStr)) {
            //检查是否弹过，没有就弹出
            var preStr: String? = SharedPreferencesUtil.getClipboardKey(activity)
            if (clipboardStr.toString() != preStr) {
                SharedPreferencesUtil.setClipboardKey(activity, clipboardStr.toString())
                createPopupWindo()
            }
        }
    }

    /**
     * 智能搜索弹窗
     */
    private fun createPopupWindo() {
        // Inflating the layout and building the popup both need a context, so a detached fragment
        // shows nothing.
        if (context == null) {
            return
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_intelligent_search_layout, null)
        // Full width, height wraps the content, and the background is dimmed to 0.7 while the
        // popup is open.
        val searchPopup = PopupWindowBuilder(context)
            .setView(contentView)//显示的布局，还可以通过设置一个View
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setBgDarkAlpha(0.7f)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(contentView, Gravity.CENTER, 0, 0)
        val tvSearch = contentView.findViewById<TextView>(R.id.tv_intelligentSearch_content)
        tvSearch.setText(clipboardStr)
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchPopup.dissmiss()
            }

        })
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the clipboard text as keywords, with source 1, to the results page and
                // then closes the popup.
                startActivity(Intent().setClass(context!!, SearchResultsPageActivity::class.java).putExtra("keywords", clipboardStr.toString()).putExtra("source", 1))
                searchPopup.dissmiss()
            }

        })
    }

    /**
     * Codes: 0 runs the clipboard check, 2 requests the red packet status, 4 shows the VIP coupon
     * popup and 3 shows the retention alert. The no-argument Handler binds to the looper of the
     * thread that constructs the fragment.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (activity != null && !activity!!.isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                when (msg.what) {
                    0 -> getClipboard()
                    2 -> rqRedPackage()
                    4 -> createVipPopupWindo()
                    3 -> {
                        if (activity != null && !activity!!.isFinishing) {
                            LangYaList.getActiveAlert(activity!!, mHttpRequest, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether the new-user red packet has been claimed. Status 0 opens the packet
     * popup with the returned money. Any other status records the packet as claimed and goes
     * straight to the retention alert, skipping the clipboard check. Null data ends the chain. A
     * failed request falls through to the clipboard check after 100 ms.
     */
    private fun rqRedPackage() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.RED_ENVELOPE_ISGET, this, param, RedPackageBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    val redBean: RedPackageBean = bean.data as RedPackageBean
                    if (redBean.status == 0) {
                        createPopupWindoRedPackage(redBean.money)
                    } else {
                        ConstantTools.setGetRedPackage(true);
                        if (activity != null) {
                            //判断有么用订单挽留通知
                            LangYaList.getActiveAlert(activity!!, mHttpRequest, true)
                        }
                    }
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "请求是否领取新人红包onFailed返回：${bean?.code} >>msg:${bean?.msg}")
                //请求失败，执行过程
                handlerClipboard(100)
            }
        }, false, activity)

    }

    /**
     * 领取新人红包
     * @param contentView View
     */
    private fun rqRedPackageGet(contentView: View) {
        param.clear()
        // On success, records the claim and swaps the same popup from the offer panel to the
        // claimed panel, where the poster button lives. A failure is only logged, and the popup
        // stays on the offer panel.
        mHttpRequest.toGetRequest_T(API.RED_ENVELOPE_GET, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                ConstantTools.setGetRedPackage(true);
                contentView.findViewById<LinearLayout>(R.id.ll_redEnvelope).visibility = View.GONE
                contentView.findViewById<LinearLayout>(R.id.ll_redEnvelope_get).visibility = View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "领取新人红包onFailed返回：${bean?.code} >>msg:${bean?.msg}")
            }
        }, true, activity)

    }

    /**
     * 新人红包提示框
     */
    private lateinit var redPackagePopup: CustomPopWindow
    /**
     * Assigns redPackagePopup, which rqShareData later reads. That method is reachable only from
     * this popup's poster button.
     */
    private fun createPopupWindoRedPackage(amount: String) {
        if (context == null) {
            return
        }
        // Counts dismissals so the follow-up runs only on the first one. Each call starts a fresh
        // counter.
        var clickI = 0
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_red_envelope_layout, null)
        redPackagePopup = PopupWindowBuilder(context)
            .setView(contentView)//显示的布局，还可以通过设置一个View
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) //设置显示的大小，不设置就默认包裹内容
            .setBgDarkAlpha(1f)
            .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    clickI++
                    if (clickI == 1) {
                        // The floating icon appears only while the packet is unclaimed. The image
                        // is loaded either way.
                        if (ConstantTools.isGetRedPackage() == false) {
                            viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon).visibility = View.VISIBLE
                        }
                        Glide.with(this@HomePageFragment20).load(R.mipmap.ic_red_package_icon).into(viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon))
                        //下个弹窗
                        handlerClipboard(100)
                    }
                }

            })
            .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(contentView, Gravity.CENTER, 0, 0)

        // Closing here also counts as a dismissal, so it starts the clipboard step.
        contentView.findViewById<ImageView>(R.id.img_red_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                redPackagePopup.dissmiss()
            }
        })
        // If amount is empty, the layout's default amount, unit and tip texts stay in place.
        if (!TextUtils.isEmpty(amount)) {
            contentView.findViewById<TextView>(R.id.tv_redPackage_amount).text = amount
            contentView.findViewById<TextView>(R.id.tv_redPackage_y).text = "元"
            contentView.findViewById<TextView>(R.id.tv_redPackage_tip).text = resources.getString(R.string.str_envelopeMax)
        }
        contentView.findViewById<ImageView>(R.id.img_redPackage_receive).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Fills in the claimed text from a format string with amount, for example "8.88",
                // before the claim request is sent.
                contentView.findViewById<TextView>(R.id.tv_redPackage_getAmouant).text = getString(R.string.str_envelopeGet, amount)
                //领取红包
                rqRedPackageGet(contentView)
            }

        })
        contentView.findViewById<ImageView>(R.id.img_redPackage_get).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //领取海报
                rqShareData()
            }

        })
        // The floating icon hides itself and restarts the flow through isShowRedPackage. The
        // server check runs again, so the packet popup reappears only if the status is still 0.
        viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon).visibility = View.GONE
                isShowRedPackage(false)
            }
        })
    }

    /**
     * 新人红包，获取分享数据更换数据
     */
    private fun rqShareData() {
        param.clear()
        // Requests the poster at the first_reward path. On success, the red packet popup closes,
        // and its first dismissal triggers the clipboard check. The base64 imgData is then decoded
        // into a bitmap for the share popup. On failure, the server message is shown as a toast.
        mHttpRequest.toGetRequest_T(API.POSTER_GETQR + "/first_reward", this, param, PostersBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                redPackagePopup.dissmiss()
                if (bean.data != null) {
                    val postersBean: PostersBean = bean.data as PostersBean
                    ShareTools.createPopupShareBitmap(activity!!, Base64Utils.base64ToBitmap(postersBean.imgData))
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(context, bean?.msg)
            }

        }, true, activity)
    }

    /**
     * 会员卡券弹窗
     */
    private fun createVipPopupWindo() {
        // Reads the coupon from the global user. With no context or no coupon, nothing is shown
        // and the chain stops.
        val mUser = MyApplication.mUser
        val vip_coupon = mUser.vip_coupon
        if (context == null || vip_coupon == null) {
            return
        }
        // Counts dismissals so that only the first one, from the close button or a successful
        // claim, schedules message 3 after one second.
        var clickI = 0
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_card_layout, null)
        val pop = PopupWindowBuilder(context)
            .setView(contentView)//显示的布局，还可以通过设置一个View
            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) //设置显示的大小，不设置就默认包裹内容
            .setBgDarkAlpha(0.7f)
            .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    if (clickI == 0) {
                        handler.sendEmptyMessageDelayed(3, 1000L)
                    }
                    clickI++
                }

            })
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .create()
            .showAtLocation(contentView, Gravity.CENTER, 0, 0)

        // A day value of "7" picks one artwork. Any other value, including null, picks the other.
        contentView.findViewById<ImageView>(R.id.img_pop_card_day).setImageResource(
            if (vip_coupon.day == "7") R.mipmap.ic_pop_card_qt else R.mipmap.ic_pop_card_sw
        )
        // The expiry value is inserted into a format string.
        contentView.findViewById<TextView>(R.id.tv_pop_card_time).text = getString(R.string.strExpirationTime, vip_coupon.et)
        contentView.findViewById<ImageView>(R.id.img_pop_card_colse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop.dissmiss()
            }

        })
        contentView.findViewById<ImageView>(R.id.img_pop_card_get).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getVipCard(pop)

            }

        })

    }

    /**
     * 点击领取优惠券
     */
    private fun getVipCard(pop: CustomPopWindow) {
        // On success, dismissing the popup schedules the retention alert through its dismiss
        // listener. Clearing the local coupon makes isShowRedPackage take the red packet branch
        // next time. The code then refreshes user info and opens the card voucher web page with
        // the token flag. On failure, a toast appears and the popup stays open.
        param.clear()
        mHttpRequest.toGetRequest_T(API.USER_VIP_COUPON_GET, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                pop.dissmiss()
                val mUser = MyApplication.mUser
                mUser.vip_coupon = null
                UserManageUtil.updateUserInfo(context)
                startActivity(Intent(activity, PublicWebViewActivity1::class.java).putExtra("webUrl", LocalAPI.H5_CARD_VOUCHER).putExtra("isToken", "1").putExtra("webTitle", "我的卡券"))
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(activity, bean?.msg)
            }

        }, true, activity)
    }

    /**
     * Receives String events on the main thread. The body is empty, so these events are accepted
     * and ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onMainEvent(color: String) {

    }
}
