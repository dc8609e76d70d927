/*
 * Shows the invite page. initData shows a loading state and fetches poster data with a GET to
 * API.POSTER_CENTER, storing the PostersBean in myData. bindData then fills in the invite code,
 * the cover-flow poster list and the share text. The copy buttons do nothing until myData is set.
 * Sharing needs myAdapter, which exists only when both the poster list and qr are non-empty; it
 * renders the selected poster's item view into a bitmap for ShareTools.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.mine.PosterAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.mine.PostersBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView

import recycler.coverflow.RecyclerCoverFlow

import xdqc.com.like.utils.ClipboardUtils

class InviteFriendsActivity : BaseActivity() {

    private val TAG = "InviteFriendsActivity"

    private val param = HashMap<String, String>()
    /**
     * Set only by a successful response with non-null data; the isInitialized checks in the click
     * handlers depend on this.
     */
    private lateinit var myData: PostersBean
    private lateinit var myAdapter: PosterAdapter

    private var copyShareUrl = ""

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "邀请好友"

        findViewById<TextView>(R.id.tv_invitefriends_copy)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (::myData.isInitialized) {
                        // Copies whatever the invite code TextView currently shows, which bindData
                        // sets to myData.inviteCode.
                        ClipboardUtils.copyText(this@InviteFriendsActivity, findViewById<TextView>(R.id.tv_inviteFriends_password).getText())
                        CommonUtil.showToast(this@InviteFriendsActivity, "已复制口令到粘贴板!")
                    }
                }
            })

        findViewById<ShapeTextView>(R.id.tv_inviteFriends_copyUrl).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(::myData.isInitialized){
                    ClipboardUtils.copyText(this@InviteFriendsActivity,copyShareUrl)
                    CommonUtil.showToast(this@InviteFriendsActivity,"已复制文案到粘贴板!")
                }
            }
        })

        findViewById<ShapeTextView>(R.id.tv_inviteFriends_share).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(::myAdapter.isInitialized){
                    // The adapter keeps item views keyed by position as a string. The view at the
                    // cover flow's selected position is rendered to a bitmap and handed to the
                    // share popup.
                    ShareTools.createPopupShareBitmap(this@InviteFriendsActivity,viewConversionBitmap(myAdapter.getItemViewArr()[findViewById<RecyclerCoverFlow>(R.id.rv_poster).getSelectedPos().toString()]!!))
                }
            }
        })
    }

    override fun initData() {
        loadingShow()
        rqData()
    }

    private fun rqData(){
        param.clear()
        // param is cleared first, so the request carries no parameters; the response data is read
        // as a PostersBean.
        mHttpRequest?.toGetRequest_T(API.POSTER_CENTER,this,param,PostersBean::class.java,object : HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>?) {
                // With null data, myData stays uninitialized and nothing is bound. The loading
                // indicator is dismissed on both success and failure.
                bean?.data?.let {
                    myData = bean.data as PostersBean
                    bindData()
                }
                loadingDismiss()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(this@InviteFriendsActivity,bean?.msg)
                loadingDismiss()
            }

        },true,this)
    }

    private fun bindData(){
        findViewById<TextView>(R.id.tv_inviteFriends_password).text = myData.inviteCode
        // The carousel is built only when there are posters and a non-empty qr; otherwise
        // myAdapter stays uninitialized and the share button does nothing.
        if(myData.list.size > 0){
            if(!TextUtils.isEmpty(myData.qr)){
                // 设置透明度变化
                findViewById<RecyclerCoverFlow>(R.id.rv_poster).setAlphaItem(true)
                findViewById<RecyclerCoverFlow>(R.id.rv_poster).setIntervalRatio(0.75f)

                val tempWidth = resources.getDimensionPixelOffset(R.dimen.dp_200)
                // Keeps a 750:1334 aspect ratio with integer math; for example, a width of 400 px
                // gives 400 * 1334 / 750 = 711 px.
                val tempHeight = tempWidth * 1334 / 750
                myAdapter = PosterAdapter(this,myData.list,myData,tempWidth,tempHeight)
                findViewById<RecyclerCoverFlow>(R.id.rv_poster).adapter = myAdapter
                // A long click on the invite code view inside a poster item copies the page's
                // invite code, the same as the copy button does.
                myAdapter.addChildLongClickViewIds(R.id.tv_inviteFriends_password)
                myAdapter.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
                    override fun onItemChildLongClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        i: Int
                    ): Boolean {
                        if(view.getId() == R.id.tv_inviteFriends_password){
                            if (::myData.isInitialized) {
                                ClipboardUtils.copyText(this@InviteFriendsActivity, findViewById<TextView>(R.id.tv_inviteFriends_password).getText())
                                CommonUtil.showToast(this@InviteFriendsActivity, "已复制口令到粘贴板!")
                            }
                        }
                        return false
                    }

                })

            }
        }

        // This is built even when there are no posters, so the copy-text button works whenever
        // myData is set.
        copyShareUrl = "邀请您加入新生活，自动搜索淘宝天猫优惠券！先领券，再购物，更划算！\n-------------\n" +
                "下载链接：" + myData.qr +"\n-------------\n" +
                "注册填写邀请口令：" + myData.inviteCode
    }

    private fun viewConversionBitmap(v: View): Bitmap {
        // Uses the view's current laid-out size; a view with zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.draw(c)
        return bitmap
    }

    override fun getLayout(): Int {
        return R.layout.activity_mine_invitefriends_layout
    }

    /**
     * Closes the screen; the View parameter lets it act as a click handler.
     */
    fun goBack(v: View){
        finish()
    }

}
