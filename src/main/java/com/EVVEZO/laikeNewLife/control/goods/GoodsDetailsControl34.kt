/*
 * Drives a product details screen. On construction it sets up a RecyclerView whose header holds
 * the product info and whose rows are detail images. It then reads the product id, source, brand
 * id, cover and video path from the launching Intent and requests the details. When they arrive,
 * bindBasisData fills the banner, header and bottom bar, and may chain a brand request or a
 * recommendation request that adds a grid footer. Buying runs through rqBuyData, which fetches a
 * link, and goBUY, which opens it. Every request clears and refills the one shared param map, and
 * collecting, sharing and password copying are delegated to GoodsDetailsControl.
 */
package com.EVVEZO.laikeNewLife.control.goods

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SpecialBrandActivity
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.mine.PrivilegeActivity
import com.EVVEZO.laikeNewLife.activity.other.task.TaskActivity
import com.EVVEZO.laikeNewLife.activity.shopping.GoodsShareActivity
import com.EVVEZO.laikeNewLife.adapter.brand.BrandItemDetailsAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsDetailsRecommendAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsImgAdapter
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.brand.SpecialBrandBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsDetails
import com.EVVEZO.laikeNewLife.bean.goods.GoodsDetailsRecommendBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnExecuteListener
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.WXUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.tools.buy.JDBuyTools

import kotlinx.android.synthetic.main.header_goods_details_layout.view.*
import kotlinx.android.synthetic.main.in_shopping_details_recommended0.view.*

import xdqc.com.like.utils.ClipboardUtils

/**
 * Also acts as the click listener for the share bar, the privilege link, the copy button and the
 * collection button; onClick dispatches on the view id.
 */
class GoodsDetailsControl34(
    activity: AppCompatActivity,
    httpRequest: HttpRequest,
    view: View,
    load: DialogUtils,
    val intent: Intent
) : BaseControl(), View.OnClickListener {
    /**
     * Comes from the Intent extra "brandID" with 0 when absent; 0 means no brand section is
     * requested, and the value is also passed along when collecting.
     */
    private var brandID = 0

    /**
     * Inflated once in initView but only attached to the adapter when recommendation data arrives.
     */
    private lateinit var footerView: View

    /**
     * Created in initData before rqBaseData, because the success callback calls setData on it and
     * later clicks rely on it.
     */
    private lateinit var goodsControl: GoodsDetailsControl

    /**
     * Header holding the banner, price, coupon, brand and shop sections; it is added to the
     * adapter before the adapter is attached to the list.
     */
    private lateinit var headView: View
    /**
     * Its rows are the detail image URLs, set at the end of bindBasisData.
     */
    private lateinit var mAdapter: GoodsImgAdapter

    /**
     * 公共参数
     */
    val param = HashMap<String, String>()

    /**
     * 商品ID
     */
    private var goodsID = ""
    /**
     * 商品数据
     */
    private var goodsData = GoodsDetails()

    /**
     * 商品平台   1-淘宝 2-京东 3-拼多多 7-微信小程序
     */
    private var source = 1

    /**
     * Banner slide list: an optional leading video cover followed by the product images; the same
     * list is sent to the share screen as "imgArr".
     */
    private val coverImgs = ArrayList<String>()

    /**
     * Used as the first banner slide only when videoPath is non-empty; an empty value becomes an
     * empty-string slide.
     */
    private var showCover: String? = ""
    private var videoPath: String? = ""
    /**
     * Read from the Intent only when source is 7, and sent as "supplier_code" only when non-empty.
     */
    private var supplierCode: String? = ""

    /**
     * The BaseControl fields must be assigned first, since initView and initData read mActivity,
     * mHttpRequest and viewLayout.
     */
    init {
        mActivity = activity
        mHttpRequest = httpRequest
        loading = load
        viewLayout = view
        initView()
        initData()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // Both layouts are inflated without a parent; the adapter later hosts them as header and
        // footer.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.header_goods_details_layout, null)
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.in_shopping_details_recommended0, null)
        viewLayout.findViewById<RecyclerView>(R.id.rv_goodsDetails).layoutManager = WrapContentLinearLayoutManager(mActivity)
        mAdapter = GoodsImgAdapter(mActivity, ArrayList())
        mAdapter.addHeaderView(headView)
        viewLayout.findViewById<RecyclerView>(R.id.rv_goodsDetails).adapter = mAdapter
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        goodsID = intent.getStringExtra("goodsID")
        // Falls back to 1 when the extra is missing, so the default branches in goBUY and
        // bindBasisData apply.
        source = intent.getIntExtra("source", 1)
        if (source == 7) {
            supplierCode = intent.getStringExtra("supplierCode")
        }
        brandID = intent.getIntExtra("brandID", 0)
        showCover = intent.getStringExtra("showCover")
        videoPath = intent.getStringExtra("videoPath")
        goodsControl = GoodsDetailsControl(mActivity, mHttpRequest)
        // Shows the collect-task progress if a count is pending, but never the back-to-task
        // button, which needs isTask true.
        updateTaskCollect(false)
        viewLayout.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(this)
        headView.tv_goPrivilege.setOnClickListener(this)
        viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_copy).setOnClickListener(this)
        // Source 7 hides the collection button, so it never gets a click listener.
        if (source == 7) {
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_collection).visibility = View.GONE
        } else {
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_collection).setOnClickListener(this)
        }
        // Returning false leaves the long click unconsumed, so other long-press handling on the
        // title can still run after the copy.
        headView.img_goodsDetails_title.setOnLongClickListener {
            ClipboardUtils.copyText(mActivity, goodsData.title)
            CommonUtil.showToast(mActivity, "标题已复制!")
            return@setOnLongClickListener false
        }
        // Called last so that every listener is in place before the data can arrive.
        rqBaseData()
    }

    /**
     * 获取商品基础数据
     */
    private fun rqBaseData() {
        // The loading dialog opened here is dismissed in both callbacks.
        loadingShow()
        param.clear()
        param["source"] = source.toString()
        param["gid"] = goodsID
        if (!TextUtils.isEmpty(supplierCode)) {
            param["supplier_code"] = supplierCode!!
        }
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_DETAILS, mActivity, param, GoodsDetails::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // With null data nothing is bound and the screen stays empty apart from the
                // loading dialog being closed.
                if (null != bean.data) {
                    goodsData = bean.data as GoodsDetails
                    // setData runs before binding so that the later collect, share and password
                    // calls on goodsControl act on this product.
                    goodsControl.setData(goodsData)
                    // 绑定数据
                    bindBasisData()
                }
                loadingDismiss()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(mActivity, bean?.msg)
                loadingDismiss()
            }
        }, false, mActivity)
    }

    /**
     * 获取品牌数据
     */
    private fun rqBrandData(brandID: Int) {
        param.clear()
        param["brand_id"] = brandID.toString()
        // Unlike rqBaseData, no loading dialog is shown; a failure only toasts the server message.
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_BRAND_GOODS, mActivity, param, SpecialBrandBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (null != bean.data) {
                    // 绑定数据
                    bindBrandData(bean.data as SpecialBrandBean)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(mActivity,bean?.msg)
            }
        }, false, mActivity)
    }

    private fun bindBrandData(itemData: SpecialBrandBean){
        // The brand section becomes visible whenever data arrives; the horizontal goods row is
        // filled only when goods_list is non-null and non-empty.
        headView.in_goodsDetails_brand.visibility = View.VISIBLE
        GlideLoadUtils.getInstance().glideLoad(
            mActivity, itemData.logo, headView.img_goodsDetails_brandCover, R.mipmap.loadfail, 5)
        headView.img_goodsDetails_brandTitle.text = itemData.title
        // For example, min_discount "3.5" and sum_goods 120 give "全场3.5折起       全场120件商品".
        headView.img_goodsDetails_brandMinPric.text = "全场" + itemData.min_discount + "折起       全场" + itemData.sum_goods + "件商品"
        if (itemData.goods_list != null && itemData.goods_list.size > 0) {
            headView.rv_goodsDetails_brand.layoutManager = WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            headView.rv_goodsDetails_brand.adapter = BrandItemDetailsAdatpter(mActivity, itemData.goods_list, itemData.id)
        }
        // Opens SpecialBrandActivity with the brand's own id, which can differ from the brandID
        // field because bindBasisData prefers goodsData.brand_id.
        headView.tv_goodsDetails_brandGoVenue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.startActivity(Intent()
                    .setClass(mActivity, SpecialBrandActivity::class.java)
                    .putExtra("brandID", itemData.id))
            }
        })
    }


    /**
     * 获取商品 购买链接
     */
    fun rqBuyData(){
        loadingShow()
        param.clear()
        param["gid"] = goodsID
        param["source"] = source.toString()
        // is_share "0" marks this link request as a purchase rather than a share.
        param["is_share"] = "0"
        if (!TextUtils.isEmpty(supplierCode)) {
            param["supplier_code"] = supplierCode!!
        }
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_GETPOPURL, this, param, GoodsBuyUrlBean::class.java, object : HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                if (null != bean.data) {
                    val itemData = bean.data as GoodsBuyUrlBean
                    // Source 7 takes spPageUrl, every other source takes url.
                    val url = if (source != 7) {
                        itemData.url
                    } else {
                        itemData.spPageUrl
                    }
                    // goBUY dismisses the loading dialog on each of its paths, so it is not
                    // dismissed here.
                    goBUY(url)
                } else {
                    loadingDismiss()
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                // Only a failure with code 1 and a data body is examined further: need_bind_tb 1
                // starts native authorization, otherwise the message is toasted. Any other failure
                // just closes the loading dialog.
                if (null != bean && bean.code == 1 && bean.data != null) {
                    val itemData = bean.data as GoodsBuyUrlBean
                    if (itemData.need_bind_tb == 1) { //需要绑定淘宝
                        getTaobaoAuth()
                    } else {
                        CommonUtil.showToast(mActivity, bean.msg)
                    }
                }
            }
        }, true, mActivity)
    }

    /**
     * 跳转购买
     */
    private fun goBUY(openUrl: String) {
        // Order of checks: source 1 with the com.taobao.taobao package installed goes to
        // AlibcUtil, and source 3 with com.xunmeng.pinduoduo installed opens a rewritten link.
        // Both return early. Otherwise control falls through, so source 1 or 3 without the app
        // reaches openWebUrl.
        if (source == 1) {
            val isTB = CommonUtil.checkApkExist(mActivity, "com.taobao.taobao")
            if (isTB) {
                AlibcUtil.toTradePage(mActivity, openUrl)
                loadingDismiss()
                return
            }
        }

        if (source == 3) {
            val isPDD = CommonUtil.checkApkExist(mActivity, "com.xunmeng.pinduoduo")
            if (isPDD) {
                var pddOpenUrl = openUrl
                // The https host prefix is replaced by the app's own scheme and the path and query
                // are kept, so ACTION_VIEW resolves to the installed app instead of a browser.
                if (openUrl.contains("https://mobile.yangkeduo.com")) {
                    pddOpenUrl = openUrl.replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo")
                }
                mActivity.startActivity(Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(pddOpenUrl)))
                loadingDismiss()
                return
            }
        }
        if (source == 2) {
            // Source 2 hands the link and the loading dialog to JDBuyTools; source 7 opens a mini
            // program page with the link as its path.
            JDBuyTools(mActivity, loading).buyJD(openUrl)
        } else if (source == 7) {
            WXUtil.appletWeChat(mActivity, "YOUR_MINI_PROGRAM_ID", openUrl)
        } else {
            CommonUtil.openWebUrl(mActivity, openUrl)
        }
        loadingDismiss()
    }

    /**
     * 获取淘宝授权链接
     */
    private fun getTBOauthUrl() {
        // Requests an authorization link with an empty parameter map and opens the returned url
        // through AlibcUtil.toTradePage; failures toast the server message.
        param.clear()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GETTAOBAOOAUTHURL, this, param, GoodsBuyUrlBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (null != bean.data) {
                    val itemData = bean.data as GoodsBuyUrlBean
                    AlibcUtil.toTradePage(mActivity, itemData.url)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    private fun getTaobaoAuth() {
        // The native authorization callback supplies the token as "it". It is posted as
        // access_token to the bind endpoint, and both outcomes log and toast the server message.
        // The purchase is not retried afterwards, so the user has to tap buy again.
        AlibcUtil.getTaobaoAuthByNative(mActivity) {
            param.clear()
            param["access_token"] = it
            mHttpRequest.toGetRequest_T(API.ACCOUNT_TAOBAOBINDOAUTH,
                this,
                param,
                BaseBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        Log.e("AlibcUtil", "AlibcUtil.getTaobaoAuthByNative onSuccess ${bean.msg}")
                        CommonUtil.showToast(mActivity, bean.msg)
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        Log.e("AlibcUtil", "AlibcUtil.getTaobaoAuthByNative onFailed ${bean?.msg}")
                        CommonUtil.showToast(mActivity, bean?.msg)
                    }
                },
                true,
                mActivity)
        }
    }
    /**
     * 绑定基础数据
     */
    private fun bindBasisData() {
        //处理背景数据
        if (!TextUtils.isEmpty(videoPath)) {
            // 视频链接存在时，将封面图片添加到第一个位置
            coverImgs.add(if (TextUtils.isEmpty(showCover)) "" else showCover!!)
        }
        // Slide order example: with a video, a cover and three images_url, the banner gets four
        // slides with the cover at index 0. Without images_url only pict_url is added.
        if (goodsData.images_url.size > 0) {
            // 将商品的多个图片链接添加
            coverImgs.addAll(goodsData.images_url)
        } else {
            // 将商品的默认图片链接添加
            coverImgs.add(goodsData.pict_url)
        }
        //是否加载及播放视频
        BannerControl.initBannerGoods(mActivity, headView.banner_shopping_details, coverImgs, 1, false, videoPath)

        BannerControl.bannerLinster(
            headView.banner_shopping_details,
                headView.in_goodsDetails_dot,
                videoPath,
                headView.img_goodsDetails_videoPlay)

        //绑定数据
        headView.tv_goodsDetails_pric.text = goodsData.qh_final_price //商品价格
        headView.tv_goodsDetails_originalpric.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //划线效果

        //绑定销量
        headView.tv_goodsDetails_sales.text = mActivity.getString(R.string.strSales, DataTreatiingUtil.intToW(goodsData.volume, 1))
        //绑定标题
        headView.img_goodsDetails_title.text = mActivity.getString(R.string.strGoodsName, goodsData.title)

        // Picks the index into goodsIconSource and shopSource: source 1 with shop_type 1 gives 0,
        // source 1 with another shop_type gives 1, and source 7 gives 7.
        val goodsSource = if (source == 1 && goodsData.shop_type == 1) {
            0
        } else {
            source
        }

        //绑定来源图标
        headView.img_goodsDetails_source.setImageResource(ConstantTools.goodsIconSource[goodsSource])
        val couponAmount = goodsData.coupon_amount
        // Only an empty value, "0" or "0.00" counts as no coupon and hides the coupon block.
        if (TextUtils.isEmpty(couponAmount) || couponAmount == "0" || couponAmount == "0.00") {
            headView.ll_buy.visibility = View.GONE
        } else {
            //绑定优惠券注释
            headView.tv_goodsDetails_couponsTime.text = goodsData.coupon_start_time + " - " + goodsData.coupon_end_time + "有效"
            //绑定优惠券金额
            headView.tv_goodsDetails_couponsPric.text = couponAmount
            //可见
            headView.ll_buy.visibility = View.VISIBLE
        }
        //绑定原价
        headView.tv_goodsDetails_originalpric.text = "￥" + goodsData.zk_final_price
        //分享价格
        viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_sharePrice).text = goodsData.share_price
        //判断是否绑定品牌馆
        if (brandID != 0) {
            // The brand section takes priority over the shop section. With an Intent brandID of 5
            // and a brand_id of 12, brand 12 is requested; if brand_id is 0, brand 5 is. When the
            // Intent brandID is 0, no brand request is made at all.
            rqBrandData(if (goodsData.brand_id != 0) {
                goodsData.brand_id
            } else {
                brandID
            })
        } else if (source == 1 && goodsData.shop_evaluates != null && goodsData.shop_evaluates.size > 0) {
            //绑定店铺图标
            headView.in_goodsDetails_server.visibility = View.VISIBLE
            GlideLoadUtils.getInstance()
                .glideLoad(mActivity, goodsData.shop_icon, headView.img_goodsDetails_shopIcon, R.mipmap.loadfail, 1)
            //绑定店铺名称
            headView.tv_goodsDetails_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, ConstantTools.shopSource[goodsSource]), null)
            headView.tv_goodsDetails_name.text = goodsData.shop_name
            //绑定店铺等级
            var storeGrade = ""
            // Each evaluation appends its title, a red levelText followed by "高", and three tabs;
            // the whole string is rendered as HTML in a single TextView.
            for (evaluate in goodsData.shop_evaluates) {
                //绑定标题
                storeGrade += evaluate.title + " <font color=\"#ff0042\">" + evaluate.levelText + "高</font>\t\t\t"
            }
            headView.tv_goodsDetails_server.text = CommonUtil.htmlToString(storeGrade)
        }
        // The maximum points line is always shown, whatever fx_price holds.
        headView.tv_goodsDetails_caseOrder.text = CommonUtil.htmlToString("最高消费积分 <font color=\"#FFDA86\">" + goodsData.max_fx_price + "</font>\t\t")
        // With an empty fx_price the header badge is hidden and the bottom bar falls back to
        // max_fx_price; otherwise fx_price fills both the badge and the bottom bar.
        if (TextUtils.isEmpty(goodsData.fx_price)) {
            headView.tv_goodsDetails_orderReturn.visibility = View.GONE
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_orderFeturnTxt).text = "消费补贴"
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_orderFeturn).text = goodsData.max_fx_price
        } else {
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_orderFeturnTxt).text = "消费补贴"
            headView.tv_goodsDetails_orderReturn.visibility = View.VISIBLE
            headView.tv_goodsDetails_orderReturn.text = mActivity.getString(R.string.str_orderReturn, goodsData.fx_price)//绑定分享赚 金额
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_orderFeturn).text = goodsData.fx_price
        }
        viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_commissionFloat).text = "佣金￥" + goodsData.price_arr.self_commission + " + 平台补贴￥" + goodsData.price_arr.position_commission
        // Recommendations are requested only for sources 1 and 7, and the copy button is made
        // visible only for source 1.
        if (source == 1) {
            viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_copy).visibility = View.VISIBLE
            //获取推荐商品
            rqRecommendData()
        } else if (source == 7) {
            //获取推荐商品
            rqRecommendData()
        }
        // 是否收藏
        goodsControl.isCollect(goodsData.goods_collection_id, viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_collection))
        // detail_images is used when non-null and non-empty; otherwise the list repeats
        // images_url.
        mAdapter.setList(if (goodsData.detail_images != null && goodsData.detail_images.size > 0) goodsData.detail_images else goodsData.images_url)
    }

    /**
     * 获取推荐商品
     */
    private fun rqRecommendData() {
        param.clear()
        // The product id comes from the loaded details (gid) rather than from the Intent's
        // goodsID.
        param["gid"] = goodsData.gid
        param["source"] = source.toString()
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_DETAILS_RECOMMEND,
            mActivity,
                param,
                GoodsDetailsRecommendBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (null != bean.data) {
                            val list = bean.data as MutableList<GoodsList>
                            // The footer is attached only on a successful response with data;
                            // failures leave the list without recommendations and show nothing.
                            mAdapter.addFooterView(footerView)
                            footerView.rv_goodsDetails_recommended0.layoutManager = GridLayoutManager(mActivity, 2)
                            footerView.rv_goodsDetails_recommended0.adapter = GoodsDetailsRecommendAdatpter(mActivity, list)
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {

                    }
                },
                false,
                mActivity)
    }

    /**
     * 跳转分享
     */
    private fun goShare() {
        // Sharing does nothing until the details have loaded and supplied a title.
        if (TextUtils.isEmpty(goodsData.title)) {
            return
        }

        // Carries the already loaded prices, volume, coupon and slide list, so the share screen
        // does not need to fetch the product again.
        val shareIntent = Intent(mActivity, GoodsShareActivity::class.java)
            .putExtra("source", source)
            .putExtra("shop_type", goodsData.shop_type)
            .putExtra("goodsID", goodsID)
            .putExtra("goodsTitle", goodsData.title)
            .putExtra("zkPric", goodsData.zk_final_price)
            .putExtra("qhPric", goodsData.qh_final_price)
            .putExtra("fxPric", goodsData.fx_price)
            .putExtra("volume", goodsData.volume)
            .putExtra("coupon_amount", goodsData.coupon_amount)
            .putStringArrayListExtra("imgArr", coverImgs)
        if (source == 7) {
            shareIntent.putExtra("supplierCode", supplierCode)
        }
        // The prepared intent is handed to goodsControl.rqShareData together with gid, source and
        // supplierCode instead of being started here.
        goodsControl.rqShareData(goodsData.gid, source, shareIntent, supplierCode)
    }

    fun updateTaskCollect(isTask: Boolean) {
        // taskCollectNumber is the remaining count, so progress shows the part done: with a total
        // of 5 and 2 remaining, the bar shows 3 of 5.
        if (ConstantTools.taskCollectNumber > 0) {
            viewLayout.findViewById<TextView>(R.id.tv_task_totle).text = ConstantTools.taskCollectNumber.toString()
            viewLayout.findViewById<ProgressBar>(R.id.pb_task).max = ConstantTools.taskCollectTotle
            viewLayout.findViewById<ProgressBar>(R.id.pb_task).progress = (ConstantTools.taskCollectTotle - ConstantTools.taskCollectNumber)
            viewLayout.findViewById<View>(R.id.in_goods_taskCollect).visibility = View.VISIBLE
        } else {
            viewLayout.findViewById<View>(R.id.in_goods_taskCollect).visibility = View.GONE
            // The back-to-task button appears only when the counter is at 0 and the call came from
            // a finished collect. Tapping it opens TaskActivity and finishes this screen.
            if (isTask) {
                viewLayout.findViewById<ImageView>(R.id.img_goodsDetails_backTask).visibility = View.VISIBLE
                viewLayout.findViewById<ImageView>(R.id.img_goodsDetails_backTask).setOnClickListener {
                    startActivity(TaskActivity::class.java)
                    mActivity.finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_goPrivilege -> {
                val user = MyApplication.mUser
                // An empty token sends the user to LoginActivity instead of PrivilegeActivity.
                startActivity(if (TextUtils.isEmpty(user.token)) {
                    LoginActivity::class.java
                } else {
                    PrivilegeActivity::class.java
                })
            }
            R.id.tv_goodsDetails_copy -> {
                // Password copying waits until the title has loaded; the null argument and true
                // flag are passed through to GoodsDetailsControl.
                if (!TextUtils.isEmpty(goodsData.title)) {
                    goodsControl.rqNewPasswordData(true, null, goodsID, goodsData.title)
                }
            }
            R.id.ll_share -> goShare()
            R.id.tv_goodsDetails_collection -> {
                // A non-zero goods_collection_id means the product is already collected, so the
                // tap removes it. Otherwise it collects with brandID, and the task progress is
                // refreshed on finish whatever code comes back.
                if (goodsData.goods_collection_id != 0) {
                    goodsControl.rqDelCollect(viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_collection))
                } else {
                    goodsControl.rqCollect(viewLayout.findViewById<TextView>(R.id.tv_goodsDetails_collection), brandID, object : OnExecuteListener {
                        override fun onFinish(code: Int, msg: String) {
                            updateTaskCollect(true)
                        }
                    })
                }
            }
        }
    }
}
