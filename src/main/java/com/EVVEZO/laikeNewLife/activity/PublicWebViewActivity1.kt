/*
 * Hosts one WebView page and links it to native features. The page's script calls jsCallback with
 * a numeric type and a string payload. That call is posted to the main-thread handler, which sends
 * it by type to sharing, posters, photo picking, upload, payment, history navigation or header
 * changes. Results go back into the page by storing a script in executeJS and running it through
 * execuJSFun, either directly or through handler message 99 from sendMsg. handleType keeps the
 * last bridge type, so the payment callbacks (payZfbBackListener and payEventBus) know whether to
 * reload the page or report to script. The WebViewClient hands certain URL schemes to outside apps
 * or the payment SDK when a page starts, and runs any pending script when a page finishes.
 */
package com.EVVEZO.laikeNewLife.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.mine.withdrawal.MyAssetsWithDrawalActivity
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.mine.PostersBean
import com.EVVEZO.laikeNewLife.control.GetPostersControl
import com.EVVEZO.laikeNewLife.control.PayControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.AsBitmapListener
import com.EVVEZO.laikeNewLife.listener.JsCallback
import com.EVVEZO.laikeNewLife.listener.UploadImgListener
import com.EVVEZO.laikeNewLife.model.MessageEvent
import com.EVVEZO.laikeNewLife.oss.OssTools
import com.EVVEZO.laikeNewLife.tools.AndroidBug5497Workaround
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.DeleteUtil
import com.EVVEZO.laikeNewLife.tools.QRCodeUtil
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.EVVEZO.laikeNewLife.tools.StatusBarUtil
import com.EVVEZO.laikeNewLife.tools.WXUtil
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel

import java.io.File

import kotlinx.android.synthetic.main.activity_webview1_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import xdqc.com.like.utils.Base64Utils
import xdqc.com.like.utils.PackageUtils
import xdqc.com.like.utils.PhotoUtils

class PublicWebViewActivity1 : BaseActivity(), JsCallback, View.OnClickListener {
    /**
     * Built in initData from the required webUrl extra, optionally extended with token and query
     * parameters, then handed to initWebView.
     */
    private var webUrl = ""
    /**
     * Pending script for execuJSFun. It is emptied after each run, so a later onPageFinished runs
     * an empty script unless something has set it again.
     */
    internal var executeJS = ""
    private var webTitle: String?=""
    private val TAG = "PublicWebViewActivity1"
    private var token = ""
    /**
     * Shared request parameter map; rqData clears it before every request, so it carries nothing
     * from one call to the next.
     */
    private val param = HashMap<String, String>()
    private var extension = ""

    /**
     * Handed to initWebView in initData; its hooks decide for each URL whether it stays in the
     * page or goes elsewhere.
     */
    private val webClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Every certificate error cancels the load, so a page whose certificate fails is not
            // shown at all.
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The loading indicator is skipped only when the title equals this literal; onClick
            // tests the same literal to decide whether the back button closes the activity.
            if (webTitle!="淘宝授权"){
                loadingShow()
            }
            // Only the first matching branch runs. Several branches first call webViewBack, which
            // steps the page back or finishes the activity when there is no history, and only then
            // hand the URL off.
            if (url != null) {
                if (url.contains("com.dangdang.buy2")) {
                    webViewBack()
                }else if(url.contains("pinduoduo://com.xunmeng.pinduoduo")){
                    webViewBack()
                    openPDD(url)
                }else if(url.contains("taobao://tb.ele.me/wow/ele-ad/act/elmtkhd")){
                    openTaoBao(url)
                } else if (url.contains("wappaygw.alipay.com")) {
                    webViewBack()
                    aliPay(url)
                } else if (url.contains("alipays://platformapi")) {
                    webViewBack()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } else if (url.startsWith("kaola://weex.kaola.com")) {
                        finish()
                        var intent =  Intent();
                        intent.action =  Intent.ACTION_VIEW;
                        intent.data =  Uri.parse(url);
                        startActivity(intent);
                } else if (url.contains("weixin://wap/pay?")) {
                    webViewBack()
                    var intent =  Intent();
                    intent.action =  Intent.ACTION_VIEW;
                    intent.data =  Uri.parse(url);
                    startActivity(intent);
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Any script left in executeJS runs once the page has loaded, and execuJSFun then
            // empties it.
            loadingDismiss()
            Log.d(TAG, "1>>onPageFinished访问地址：${url?.substringBefore('?')}")
            execuJSFun()
        }
    }

    override fun initView() {
        // isAssist defaults to true, so the workaround is applied unless the caller passes false;
        // fitSystemWindows below defaults to false.
        if (intent.getBooleanExtra("isAssist", true)) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        //内容显示到状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, intent.getBooleanExtra("fitSystemWindows", false))
        back_img.setOnClickListener(this)
        right_img.setOnClickListener(this)
    }

    override fun initData() {
        // The webUrl extra is required; a missing value throws here because of the non-null
        // assertion.
        webUrl = intent.getStringExtra("webUrl")!!
        webTitle = intent.getStringExtra("webTitle")
        tv_web_title.text = if (TextUtils.isEmpty(webTitle)) "" else webTitle
        // Any non-empty isToken extra turns on the token path. Without a logged-in token, the
        // login screen opens and this activity finishes before anything loads.
        if (!TextUtils.isEmpty(intent.getStringExtra("isToken"))) {
            if (MyApplication.mUser.token == null) {
                startActivity(Intent(this@PublicWebViewActivity1, LoginActivity::class.java))
                finish()
                return
            }
            this.token = MyApplication.mUser.token
            extension = intent.getStringExtra("extension") ?: ""
            extension = if (!TextUtils.isEmpty(extension)) extension else ""
            // Example: p?a=1 with token T gives p?a=1&token=T, while p gives p?token=T.
            webUrl = if (webUrl.contains("?")) "$webUrl&token=$token" else "$webUrl?token=$token"
            // extension is appended unchanged, followed by the current time in milliseconds and
            // the app version name as further parameters.
            webUrl += "$extension&timestep=${System.currentTimeMillis()}&version=${PackageUtils.getVersionName(this)}"
        }
        initWebView(webView1, webUrl, webClient, this)
    }

    private  fun aliPay(url: String){
        // When payInterceptorWithUrl returns false, the URL is loaded in this WebView instead. The
        // H5 result callback is left empty, so the page gets no result from this path.
        if (!PayTask(this).payInterceptorWithUrl(url, false,  object : H5PayCallback {
                override fun onPayResult(result: H5PayResultModel?) {

                }
            })) {
            webView1.loadUrl(url)
        }
    }

    /**
     * Opens the URL with ACTION_VIEW only when the package checked here is installed; otherwise it
     * shows a toast. By then onPageStarted has already called webViewBack.
     */
    fun openPDD(openUrl: String) {
        if (CommonUtil.checkApkExist(this,"com.xunmeng.pinduoduo"))
            startActivity(Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(openUrl)))
        else
            Toast.makeText(this, "请先下载安装'拼多多'APP!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs executeJS with evaluateJavascript on KitKat and later, and through loadUrl on older
     * versions. It then clears the script, so each stored script runs once.
     */
    internal fun  execuJSFun(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView1.evaluateJavascript(executeJS, null)
        } else {
            webView1.loadUrl(executeJS)
        }
        executeJS = ""
    }

    /**
     * When the package checked here is installed, the page steps back and the URL is opened as an
     * Intent that has only data set; otherwise the URL loads in the WebView.
     */
    fun openTaoBao(openUrl: String) {        //先判断是否已经安装淘宝
            if (CommonUtil.checkApkExist(this,"com.taobao.taobao")){   //taobao://tb.ele.me/wow/ele-ad/act/elmtkhd
                webView1.goBack()
                startActivity(Intent().setData(Uri.parse(openUrl)))
            } else
                webView1.loadUrl(openUrl)
    }

    /**
     * Created while the activity is constructed on the main thread, so every case below runs on
     * the UI thread. msg.obj is the page's raw payload, turned back into a string with a template.
     */
    private val handle = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                1 -> {
                    // Type 1: the payload is a QR type that rqData appends to the poster API path.
                    rqData("${msg.obj}")
                }
                2 ->{
                    // Type 2: the payload is a Base64 image, decoded and shown in the share popup.
                    ShareTools.createPopupShareBitmap(this@PublicWebViewActivity1,Base64Utils.base64ToBitmap("${msg.obj}"))
                }
                3 -> {
                    toShareUrl("${msg.obj}")
                }
                4 ->{
                    changeTitle("${msg.obj}")
                }
                5 -> {  //购物app内购物详情
                    goGoodsDetails("${msg.obj}")
                }
                7 ->{
                    rv_container.visibility = View.GONE
                }
                8 ->{
                    // Type 8 wraps the payload in a getAppSign call and runs it at once, instead
                    // of waiting for the next page load.
                    executeJS = "getAppSign(\"${msg.obj}\");"
                    execuJSFun()
                }
                9 ->{
                    GetPostersControl(this@PublicWebViewActivity1,mHttpRequest,loading).generateBitmap("${msg.obj}",null)
                }
                11 ->{
                    CommonUtil.generateBitmap(this@PublicWebViewActivity1, "${msg.obj}",object : AsBitmapListener{
                        override fun onAsBitmap(bitmap: Bitmap) {
                            ShareTools.createVipshopPopupShare(this@PublicWebViewActivity1, bitmap, -2,"")
                        }
                    })
                }
                12 ->{  //生成第三方商品海报
                    //以下生成第一个样式的海报
                    val posterView = LayoutInflater.from(this@PublicWebViewActivity1).inflate(R.layout.posters_first_single_layout, null, false)
                    // Type 12: the payload text becomes a 107 dp QR code on the first poster
                    // layout, rendered at 750 by 1335 before sharing. Nothing is shown if
                    // rendering returns null.
                    val qrImgBitmap = QRCodeUtil.createQRCode( "${msg.obj}", ScreenUtils.dp2px(this@PublicWebViewActivity1, 107f))
                    posterView.findViewById<ImageView>(R.id.img_first_posters_qr).setImageBitmap(qrImgBitmap)
                    val bitmap = CommonUtil.getPosterImage(posterView, 750, 1335)
                    if (bitmap!=null){
                        this@PublicWebViewActivity1.run {
                            ShareTools.createVipshopPopupShare(this@PublicWebViewActivity1, bitmap, -2,"")
                        }
                    }
                }
                14 ->{
                    // Types 14 and 15 both make posters: 14 takes a JSON payload, while 15 passes
                    // its type so the overload swaps the background and the text.
                    sharePoster("${msg.obj}")
                }
                15 ->{
                    sharePoster(msg.what,"${msg.obj}")
                }
                17 ->{  //选择图片
                    choicePhotoWrapper(  "${msg.obj}")
                }
                18 ->{  //多张图片上传
                    uploadImg("${msg.obj}")
                }
                // Types 10 and 20 both go to WXUtil.wxPay. handleType, set in jsCallback, later
                // tells payEventBus whether to reload the page or report to it.
                10,20 ->{
                    WXUtil.wxPay(this@PublicWebViewActivity1, "${msg.obj}")
                }
                // Types 16 and 19 both pay through PayControl; payZfbBackListener uses handleType
                // to choose between reloading and a script callback.
                16,19 ->{
                    PayControl(this@PublicWebViewActivity1,payZfbBackListener).payZFB("${msg.obj}",false)
                }
                100 ->{
                    MyAssetsWithDrawalActivity.start(this@PublicWebViewActivity1,2)         //跳转提现页面
                }
                101 -> {     //网页前进或后退指定步数
                    // Type 101: the payload is a signed step count, e.g. -2 goes back two entries.
                    // Non-numeric payloads and counts beyond the history are ignored.
                    val steps = "${msg.obj}".toIntOrNull()
                    if (steps != null && webView1.canGoBackOrForward(steps)) {
                        webView1.goBackOrForward(steps);
                    }
                }
                -100 ->{     //隐藏原生标题
                    rl_header.visibility = View.GONE
                }
                -101 ->{    //设置原生标题是否显示，参数为 0:显示 其他:隐藏
                    rl_header.visibility = if ("0".equals("${msg.obj}")) View.VISIBLE else View.GONE
                }
                // Type 99 is posted by sendMsg to run the stored executeJS on the main thread.
                99 -> {
                    execuJSFun()
                }
            }
        }
    }

    /**
     * Called from the page's bridge. A short-lived thread forwards the call to the main-thread
     * handler. handleType is set to this type before the message is sent, so later payment results
     * are matched to it.
     */
    override fun jsCallback(type_id: Int, str: String) {
        Thread(Runnable {
            val msg = Message.obtain()
            handleType = type_id
            msg.what = type_id
            msg.obj = str
            handle.sendMessage(msg)
        }).start()
    }

    private val RC_CHOOSE_PHOTO = 1
    private val RC_PHOTO_PREVIEW = 2
    /**
     * Created lazily in choicePhotoWrapper. uploadImg uses it, so a type 18 upload needs a type 17
     * pick to have run first.
     */
    internal lateinit var ossTools: OssTools
    internal var handleType = 0
    private lateinit var uploadImgArr : ArrayList<String>
    private lateinit  var uploadImgPathArr: List<String>
    /**
     * Splits the comma-separated path list and resets the collected results. uploadImgListener
     * compares counts against uploadImgPathArr to know when every upload is done.
     */
    internal fun uploadImg(imgArr : String){
        uploadImgPathArr = imgArr.split(",")
        uploadImgArr = ArrayList<String>()
        ossTools.prepareUpload(uploadImgPathArr,uploadImgListener)
    }

    private val uploadImgListener = object : UploadImgListener {
        override fun onSuccess(imgPaht: String) {
            uploadImgArr.add(imgPaht)
            if (uploadImgArr.size == uploadImgPathArr.size){        //所有图片都已上传完成
                // The list's toString gives a bracketed, comma-separated form such as [a, b],
                // which uploadImgBack receives as one string argument.
                executeJS = "uploadImgBack(\"${uploadImgArr.toString()}\");"
                sendMsg()
            }
        }
    }
    /**
     * The payload is the maximum count as a decimal string; toInt throws on anything else. Earlier
     * selections are cleared so onActivityResult collects only this pick. Camera shots go to a
     * temporary file in the app pictures directory, which onDestroy deletes.
     */
    internal fun choicePhotoWrapper(maxChooseCount : String) {
        if (!this::ossTools.isInitialized){
            ossTools = OssTools(this@PublicWebViewActivity1)
        }
        selctImgArr.clear()
        val albumPhoto  = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), PhotoUtils.fileTemporary)
        startActivityForResult( BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(albumPhoto)
                .maxChooseCount(maxChooseCount.toInt())
                .selectedPhotos(null)
                .build() , RC_CHOOSE_PHOTO)
    }

    /**
     * Paths chosen in the picker. The list is cleared before each pick, added to on a picker
     * result and replaced on a preview result.
     */
    private var selctImgArr = arrayListOf<String>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null data means no scripts are sent. A preview result replaces the list whatever
        // resultCode is, while a picker result is added only on RESULT_OK.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
                selctImgArr.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data))
            } else if (requestCode == RC_PHOTO_PREVIEW) {
                selctImgArr = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data)
            }
            disposeImg()
        }
    }

    /**
     * On a background thread, each selected image is compressed, Base64-encoded, and its
     * compressed copy deleted. Two page callbacks are then queued on the UI thread: one with every
     * encoding and original path, then one with only the first image. Any failure in the
     * first-image step is swallowed, so that second callback may not arrive.
     */
    private fun disposeImg(){
        val base64ImgUrls = ArrayList<String>()
        if (selctImgArr.size > 0) {
            Thread(Runnable {
                for (str in selctImgArr) {
                    val compressPath = PhotoUtils.compressImage(this,str)
                    base64ImgUrls.add(Base64Utils.encodeImage(compressPath))
                    PhotoUtils.deleteImage(this,compressPath)
                }
                // Each script is set and run on the main thread, so the second does not replace the
                // first before it runs.
                val multipleJS = "selectMultipleImgBack(\"${base64ImgUrls.toString()}\",\"${selctImgArr.toString()}\");"
                runOnUiThread { executeJS = multipleJS; execuJSFun() }
                try {
                    val compressPath = PhotoUtils.compressImage(this,selctImgArr.get(0))
                    val imgJS = "getImgBase(\"${Base64Utils.encodeImage(compressPath)}\");"
                    PhotoUtils.deleteImage(this,compressPath)
                    runOnUiThread { executeJS = imgJS; execuJSFun() }
                } catch (e: Exception) {
                }

            }).start()
        }
    }

     /**
      * Outcome of PayControl.payZFB. For type 16 the page reloads only on code 9000. For type 19
      * the code is passed to pageToPaySucc with an empty message, whatever the code is.
      */
     internal val payZfbBackListener = object : PayControl.PayBackListener{
        override fun onPayBackListener(code: String, msg: String?) {
            if (handleType==16)  {
                if ("9000" == code ) {       //刷新页面
                    webView1.reload()
                }
            }else if (handleType == 19){
                executeJS = "pageToPaySucc(\"${code}\",\"\")"
                sendMsg()
            }
        }
     }
    
    /**
     * Posts type 99 so that executeJS runs on the main thread; callers set executeJS before
     * calling this.
     */
    internal fun sendMsg(){
        val msg: Message = Message.obtain()
        msg.what = 99
        handle.sendMessage(msg)
    }

    /***
     * @param type 要生成的二维码类型
     * @param qrUrl 要生成的二维码地址
     */
    internal  fun sharePoster(type : Int ,qrUrl : String){
        // Type 15 swaps in a fixed background and text, while other types keep the layout
        // defaults. The QR is 90 dp with the launcher icon, and the poster renders at 750 by 1334.
        val posterView = LayoutInflater.from(this).inflate(R.layout.posters_layout, null, false)
        if (type == 15){
            posterView.findViewById<LinearLayout>(R.id.ll_posters_bg).setBackgroundResource(R.drawable.ic_poster_0)
            val tv_posters = posterView.findViewById<TextView>(R.id.tv_posters)
            tv_posters.text = getString(R.string.str_sysljcj)
        }
        //获取二维码图片
        val qrImgBitmap = QRCodeUtil.createQRCodeWithLogo(this, qrUrl, ScreenUtils.dp2px(this, 90f), R.mipmap.ic_launcher)
        posterView.findViewById<ImageView>(R.id.img_posters_qr).setImageBitmap(qrImgBitmap)
        val bitmap = CommonUtil.getPosterImage(posterView, 750, 1334)
        if (bitmap!=null){
            this.run {
                ShareTools.createVipshopPopupShare(this@PublicWebViewActivity1, bitmap, -2,"")
            }
        }
    }

    internal  fun sharePoster(jsonStr : String){
        // The JSON payload needs qrUrl, qrText and imgUrl, and getString throws if any is missing.
        // The poster is rendered only after imgUrl has loaded as the background, inside the bitmap
        // callback.
        val jsonData = JSONObject(jsonStr)
        val qrUrl =   jsonData.getString("qrUrl")
        val posterView = LayoutInflater.from(this@PublicWebViewActivity1).inflate(R.layout.posters_layout, null, false)
        val tv_posters = posterView.findViewById<TextView>(R.id.tv_posters)
        tv_posters.text = jsonData.getString("qrText")
        //获取二维码图片
        val qrImgBitmap = QRCodeUtil.createQRCode(qrUrl, ScreenUtils.dp2px(this@PublicWebViewActivity1, 90f))
        posterView.findViewById<ImageView>(R.id.img_posters_qr).setImageBitmap(qrImgBitmap)
        val imgUrl =   jsonData.getString("imgUrl")
        CommonUtil.generateBitmap(this@PublicWebViewActivity1, imgUrl,object : AsBitmapListener{
            override fun onAsBitmap(bitmap: Bitmap) {
                val postersBg = posterView.findViewById<LinearLayout>(R.id.ll_posters_bg)
                postersBg .setBackground(BitmapDrawable(resources, bitmap))
                val bitmap = CommonUtil.getPosterImage(posterView, 750, 1335)
                if (bitmap!=null){
                    ShareTools.createVipshopPopupShare(this@PublicWebViewActivity1, bitmap, -2,"")
                }
            }
        })
    }

    internal fun toShareUrl(jsonStr : String){
        // The JSON payload needs url, title and desc; the popup receives them in the order url,
        // desc, title.
        val jsonData = JSONObject(jsonStr)
        val url=   jsonData.getString("url")
        val title=   jsonData.getString("title")
        val desc =   jsonData.getString("desc")
        ShareTools.createPopupShare(this@PublicWebViewActivity1,url,desc,title)
    }
    
    internal fun changeTitle(title :String){
        tv_web_title.text = title
    }

    /***
     * app内部商品详情跳转
     *source        商品来源
     * goodsID       商品id
     * supplierCode  供应商编码
     * barndId       品牌id
     */
    internal  fun  goGoodsDetails(jsonStr : String) {
        // Source 7 also needs supplierCode. The brand ID comes from the key spelled barndId and
        // defaults to 0 when that key is null or absent.
        val jsonData = JSONObject(jsonStr)
        val intent = Intent()
        val source = jsonData.getInt("source")
        intent.setClass(this@PublicWebViewActivity1, ShoppingDetailsActivity::class.java)
        intent.putExtra("goodsID", jsonData.getString("gid"))
        intent.putExtra("source", source)
        if (source ==7){
            intent.putExtra("supplierCode", jsonData.getString("supplierCode"))
        }
        intent.putExtra("brandID",if (jsonData.isNull("barndId")) 0 else jsonData.getInt("barndId"))
        startActivity(intent)
    }

    /***
     * 获取业务二维码
     * type         类型
     * */
    internal fun rqData(type: String) {
        // Clears the shared map so no stale parameters are sent. The type is appended as a path
        // segment, e.g. type 3 requests POSTER_GETQR/3. On success the returned Base64 image goes
        // to the share popup; null data does nothing, and failures are only logged.
        param.clear()
        mHttpRequest?.toGetRequest_T(API.POSTER_GETQR+"/$type", this@PublicWebViewActivity1, param, PostersBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    val posterBean = bean.data as PostersBean
                    ShareTools.createPopupShareBitmap(this@PublicWebViewActivity1,Base64Utils.base64ToBitmap(posterBean.getImgData()))
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "onFailed返回>>>>>：${bean?.code} >>msg:${bean?.msg}")
            }
        }, true, this@PublicWebViewActivity1)
    }

    /**
     * Restores the original title before stepping back, since type 4 may have changed it; with no
     * history, the activity finishes.
     */
    private fun webViewBack() {
        if (webView1.canGoBack()) {
            tv_web_title.text = webTitle
            webView1.goBack()
        } else {
            finish()
        }
    }

    //返回键：网页可回退时回退，否则关闭页面
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed. Other keys return false without reaching the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView1.canGoBack()) {
                tv_web_title.text = webTitle
                webView1.goBack()
            } else {
                finish()
            }
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_img ->{
                // The back button steps back unless the current title equals the literal also
                // tested in onPageStarted; in that case the activity finishes directly.
                if (TextUtils.isEmpty(tv_web_title.text)|| tv_web_title.text!="淘宝授权"){
                    webViewBack()
                }else{
                    finish()
                }
            }
        }
    }

    /**
     * Receives payment results on the main thread. Type 10 reloads the page on code 0, and type 20
     * reports the code and message to pageToPaySucc.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payEventBus(msgEvent: MessageEvent) {
        val code = msgEvent.code
        if (webView1 != null) {
            if (handleType==10)  {
                if ( code == 0) {       //刷新页面
                    webView1.reload()
                }
            }else if(handleType == 20){
                executeJS = "pageToPaySucc(\"${code}\",\"${msgEvent.msg}\")"
                sendMsg()
            }
        }
    }

    /**
     * Dismisses the loading indicator and deletes the camera temp file that choicePhotoWrapper
     * gives the picker.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDismiss()
        //删除临时图片
        DeleteUtil().delete("${getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}/${PhotoUtils.fileTemporary}")
    }

    override fun getLayout()  = R.layout.activity_webview1_layout
}
