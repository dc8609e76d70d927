/*
 * Groups mostly stateless Android helpers in one singleton: dp conversion, keyboard control,
 * writing bitmaps to external storage and announcing them to the media scanner, launching other
 * apps through intents after a package-presence check, opening the in-app image viewer and video
 * player, HTML-to-span conversion, and small TextView and TabLayout styling. The only shared state
 * is the cached Toast used by showToast. Several launchers call checkApkExist first and fall back
 * to a browser intent or a toast when the package is missing. Image saving either takes a ready
 * Bitmap or, in saveMoreImg and generateBitmap, loads one asynchronously with Glide and continues
 * in the load callback.
 */
package com.EVVEZO.laikeNewLife.tools

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.EVVEZO.laikeNewLife.activity.video.CustomVideoActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.activity.LockBigImgActivity
import com.EVVEZO.laikeNewLife.bigimg.util.JMatrixUtil
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.listener.AsBitmapListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern

/**
 * Declared as a Kotlin object, so every caller shares one instance and the single toast field
 * below.
 */
object CommonUtil {

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so positive results round
     * to nearest: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, truncated to 21. Negative inputs
     * truncate toward zero instead: -10 dp gives -19.5, which becomes -19.
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Uses the view's window token rather than its focus, so any view in the same window can close
     * the keyboard.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The view is made focusable and focused before the request, because the input method only
     * attaches to a view that can take input focus. SHOW_FORCED keeps the keyboard up until it is
     * explicitly hidden.
     */
    fun showKeyboard(v: View) {
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Streams source into target in 1 KB chunks until read returns 0 or -1. FileOutputStream
     * creates or truncates target first. Any exception is printed and swallowed, so callers get no
     * failure signal and target may hold only part of the data.
     */
    fun copy(source: File, target: File) {
        var fileInputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            fileInputStream = FileInputStream(source)
            fileOutputStream = FileOutputStream(target)
            val buffer = ByteArray(1024)//1k
            var len = fileInputStream.read(buffer)
            while (len > 0) {
                fileOutputStream.write(buffer, 0, len)
                len = fileInputStream.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fileInputStream?.close()
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to NewLife/<picName>.jpg under the external storage
     * root and returns a file Uri. It sends no media-scan broadcast and shows no toast. Any I/O
     * error is printed and gives null.
     */
    fun saveBitmap1(bm: Bitmap, picName: String, activity: AppCompatActivity): Uri? {
        //返回保存到相册的 地址
        try {

            var dir = "/NewLife/$picName.jpg"
            val sdCardDir = Environment.getExternalStorageDirectory()//获取sdcard的目录路径功能
            dir = sdCardDir.absolutePath + dir
            val file = File(dir)
            if (!file.exists()) {
                // The path always has a folder segment, so parentFile is not null here. When the
                // folder already exists, mkdirs returns false, and that result is ignored.
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            // FileOutputStream truncates an existing file, so an earlier image with the same name
            // is overwritten.
            val fOut = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
            return Uri.fromFile(file)//保存到相册的地址
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null

    }

    /**
     * Follows the same flow as saveBitmap1 but writes lossless PNG, where the quality value has no
     * effect, into LKNewLife/<picName>.png. It then broadcasts a media-scan intent for the file so
     * gallery apps list it, and shows a success toast. On a printed I/O error it returns null and
     * shows no toast.
     */
    fun saveBitmap(bm: Bitmap, picName: String, activity: AppCompatActivity): Uri? {
        //返回保存到相册的 地址
        try {
            var dir = "/LKNewLife/$picName.png"
            val sdCardDir = Environment.getExternalStorageDirectory()//获取sdcard的目录路径功能
            dir = sdCardDir.absolutePath + dir
            val file = File(dir)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val fOut = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()

            ////通过广播通知到相册app发生变化，目前app图库刷新
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(file)
            mediaScanIntent.data = contentUri
            activity.sendBroadcast(mediaScanIntent)

            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show()
            return contentUri//保存到相册的地址
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null

    }

    /**
     * picName is appended straight after LKNewLife with no separator or extension, so the caller
     * supplies the rest of the path. For example, "/a/b.png" gives <root>/LKNewLife/a/b.png, while
     * "x.png" gives <root>/LKNewLifex.png.
     */
    fun saveBitmap0(bm: Bitmap, picName: String, activity: AppCompatActivity): Uri? {
        //返回保存到相册的 地址
        try {
            var dir = "/LKNewLife$picName"
            val sdCardDir = Environment.getExternalStorageDirectory()//获取sdcard的目录路径功能
            dir = sdCardDir.absolutePath + dir
            Log.d("200", "dir:$dir")
            val file = File(dir)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val fOut = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()

            ////通过广播通知到相册app发生变化，目前app图库刷新
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(file)
            mediaScanIntent.data = contentUri
            activity.sendBroadcast(mediaScanIntent)

            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show()
            return contentUri//保存到相册的地址
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null

    }

    /**
     * Starts one Glide load per URL at once and saves each bitmap as it arrives, so files appear
     * in completion order, not list order. The index in the name keeps files from one call apart,
     * and the timestamp separates them from earlier calls.
     */
    fun saveMoreImg(activity: AppCompatActivity, imgUrlArr: List<String>, loading: DialogUtils?) {
        loading?.show()
        // Counts finished loads, successes and failures alike. Glide delivers target callbacks on
        // the main thread, so the counter is only touched there.
        var done = 0
        imgUrlArr.forEachIndexed { index, it ->
            Glide.with(activity).asBitmap().load(it).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                    // saveBitmap shows its own toast, so each saved image produces one toast. A
                    // failed save returns null, which is only logged, and the image still counts
                    // toward done.
                    Log.d("200", "保存图片返回的路径uri:>>>" + CommonUtil.saveBitmap(resource, "NewLife" + index + "_" + System.currentTimeMillis(), activity))
                    // The dialog closes once every image has been saved or has failed to load. With
                    // an empty list no callback runs, so nothing here dismisses the dialog.
                    if (++done == imgUrlArr.size) {
                        loading?.dismiss()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (++done == imgUrlArr.size) {
                        loading?.dismiss()
                    }
                }
            })
        }

    }

    /**
     * Paints white over a mutable ARGB_8888 copy and then draws the original on top, so
     * transparent pixels come out white. The result is written as PNG to NewLife/<picName>.png in
     * the app's own external Pictures folder.
     */
    @Throws(IOException::class)
    fun convertBitmap2Jpg(bitmap: Bitmap, picName: String, activity: AppCompatActivity) {
        val rBitmap: Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(rBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())
        val root = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File("${root?.absolutePath}/NewLife/$picName.png")
        // File creation sits outside the try, so an IOException from createNewFile reaches the
        // caller, which the @Throws annotation declares for Java callers.
        if (!file.exists()) {
            file.parentFile.mkdirs()
            file.createNewFile()
        }
        try {
            val fileOutputStream = FileOutputStream(file)
            // Flush and close run only when compress reports success. The scan broadcast and toast
            // below run whatever compress returned.
            if (rBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                fileOutputStream.flush()
                fileOutputStream.close()
            }
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(file)
            mediaScanIntent.data = contentUri
            activity.sendBroadcast(mediaScanIntent)
            Toast.makeText(activity, "download success", Toast.LENGTH_SHORT).show()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Reports whether the package manager knows the package: getApplicationInfo throws
     * NameNotFoundException when it does not. GET_UNINSTALLED_PACKAGES also counts packages that
     * were uninstalled with their data kept. An empty name returns false without any lookup.
     */
    fun checkApkExist(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName))
            return false
        try {
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    /**
     * On API 24 and above, FROM_HTML_MODE_LEGACY reproduces the older parser's behavior, so both
     * branches give the same spans, including a blank line between block elements.
     */
    fun htmlToString(str: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(str)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it needs no call permission
     * and the user still presses call. A null or empty number does nothing.
     */
    fun callPhone(activity: AppCompatActivity, phoneNum: String?) {
        if (TextUtils.isEmpty(phoneNum)) return
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        activity.startActivity(intent)
    }

    /**
     * The smsto: URI opens a messaging app with the recipient prefilled. A null or empty number
     * does nothing.
     */
    fun sendSms(activity: AppCompatActivity, phoneNum: String?) {
        if (TextUtils.isEmpty(phoneNum)) return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("smsto:$phoneNum")))
    }


    /**
     * @param poiname 目的地名称
     * @param startLat    源纬度
     * @param startLng    源经度
     * @param endLat      目的地纬度
     * @param endLng      目的地经度
     */
    fun openMaps0(activity: AppCompatActivity, poiname: String, startLat: String, startLng: String, endLat: String, endLng: String) {
        // Tries two map packages in order. The first gets a route from the start to the end
        // coordinates, with fixed labels A and B. The second gets driving directions to the end
        // point only, and it is the only one that receives poiname. If neither package is present,
        // only a toast appears.
        val intent = Intent()
        if (checkApkExist(activity, "com.autonavi.minimap")) {
            intent.data = Uri.parse("amapuri://route/plan/??sourceApplication=新生活sid=" + "&slat=" + startLat + "&slon=" + startLng + "&sname=A&did=&dlat=" + endLat + "&dlon=" + endLng + "&dname=B&dev=0&t=0")
            intent.setPackage("com.autonavi.minimap")//设置启动APP
            activity.startActivity(intent)
        } else if (checkApkExist(activity, "com.baidu.BaiduMap")) {
            val uri = Uri.parse("baidumap://map/direction?destination=latlng:" +
                    endLat + "," + endLng + "|name:" + poiname + "&mode=driving")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Toast.makeText(activity, "请先下载高德或者百度地图APP!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Makes the same two-package choice as openMaps0, but passes only the destination coordinates
     * to either app.
     */
    fun openMaps(activity: AppCompatActivity, poiname: String, lat: String, lon: String) {
        val intent = Intent()
        if (checkApkExist(activity, "com.autonavi.minimap")) {
            intent.data = Uri.parse("amapuri://route/plan/??sourceApplication=新生活&dlat=" +
                    lat + "&dlon=" + lon + "&dev=0&t=0")
            intent.setPackage("com.autonavi.minimap")//设置启动APP
            activity.startActivity(intent)
        } else if (checkApkExist(activity, "com.baidu.BaiduMap")) {
            val uri = Uri.parse("baidumap://map/direction?destination=latlng:" +
                    lat + "," + lon + "|name:" + poiname + "&mode=driving")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Toast.makeText(activity, "请先下载高德或者百度地图APP!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks only the first map package. There is no second-app fallback, only a toast.
     */
    fun openMapsGD(activity: AppCompatActivity, poiname: String, lat: String, lon: String) {
        val intent = Intent()
        if (checkApkExist(activity, "com.autonavi.minimap")) {
            intent.data = Uri.parse("amapuri://route/plan/?sourceApplication=新生活&dlat=" +
                    lat + "&dlon=" + lon + "&dev=0&t=0")
            intent.setPackage("com.autonavi.minimap")//设置启动APP
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, "请先下载高德地图APP!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ACTION_VIEW lets the system choose a handler for the URI's scheme. If no app matches,
     * startActivity throws ActivityNotFoundException, and nothing here catches it.
     */
    fun openWebUrl(mActivity: AppCompatActivity, web_url: String) {
        if (TextUtils.isEmpty(web_url))
            return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(web_url)
        mActivity.startActivity(intent)
    }

    /**
     * 放大浏览图片
     *
     * @param mActivity  ！！全局activity
     * @param imgUrls     图片url数组
     * @param position         当前图片位置
     */
    fun lockBigImg(mActivity: AppCompatActivity, position: Int, imgUrls: ArrayList<String>) {
        // Opens the viewer only for a non-empty list. It passes the start position and the URL
        // list as extras named position and imgUrls. position is not checked against the list
        // size.
        if (imgUrls.size > 0) {
            val imgRect = ArrayList<Rect>()
            val rect = Rect()
            for (i in imgUrls.indices) {
                imgRect.add(rect)
            }
            mActivity.startActivity(Intent(mActivity, LockBigImgActivity::class.java).putExtra("position", position).putStringArrayListExtra("imgUrls", imgUrls))
        }
    }

    /**
     * Launches the viewer with the same extras and the same empty-list check as the overload
     * above.
     */
    fun lockBigImg(mActivity: AppCompatActivity, position: Int, imgUrls: ArrayList<String>, imageView: ImageView) {
        if (imgUrls.size > 0) {
            val imgRect = ArrayList<Rect>()
            for (i in imgUrls.indices) {
                val rect = JMatrixUtil.getDrawableBoundsInView(imageView)
                imgRect.add(rect)
            }
            mActivity.startActivity(Intent(mActivity, LockBigImgActivity::class.java).putExtra("position", position).putStringArrayListExtra("imgUrls", imgUrls))
        }
    }

    /**
     * Unlike the overloads above, it has no empty-list check, so the viewer starts even with no
     * URLs.
     */
    fun lockBigImg0(mActivity: AppCompatActivity, position: Int, imgUrls: ArrayList<String>, imageView: ImageView) {
        val imgRect = ArrayList<Rect>()
        for (i in imgUrls.indices) {
            val rect = JMatrixUtil.getDrawableBoundsInView(imageView)
            imgRect.add(rect)
        }
        mActivity.startActivity(Intent(mActivity, LockBigImgActivity::class.java).putExtra("position", position).putStringArrayListExtra("imgUrls", imgUrls))
    }

    /**
     * If the checked shopping package is present, the URL goes to AlibcUtil.toTradePage. Otherwise
     * it goes to openWebUrl, which ignores an empty URL.
     */
    fun openTaoBao(mActivity: AppCompatActivity, openUrl: String) {
        if (checkApkExist(mActivity, "com.taobao.taobao")) {
            AlibcUtil.toTradePage(mActivity, openUrl)
        } else {
            openWebUrl(mActivity, openUrl)
        }
    }

    /**
     * Sends a plain ACTION_VIEW for the URL only when the checked package is installed. The intent
     * is not bound to that package, so the system picks the handler. Without the package, only a
     * toast appears.
     */
    fun openJD(context: Context, openUrl: String) {
        if (checkApkExist(context, "com.jingdong.app.mall")) {
            context.startActivity(Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(openUrl)))
        } else {
            Toast.makeText(context, "请先下载安装'京东'APP!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Follows the same pattern as openJD with a different package and message.
     */
    fun openPDD(context: Context, openUrl: String) {
        if (checkApkExist(context, "com.xunmeng.pinduoduo")) {
            context.startActivity(Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(openUrl)))
        } else {
            Toast.makeText(context, "请先下载安装'拼多多'APP!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Follows the same pattern as openJD with a different package and message.
     */
    fun openVipShop(context: Context, openUrl: String) {
        if (checkApkExist(context, "com.achievo.vipshop")) {
            context.startActivity(Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(openUrl)))
        } else {
            Toast.makeText(context, "请先下载安装'唯品会'APP!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Compares the support level reported by MyApplication.wx_api against a fixed minimum. An
     * equal or higher value passes.
     */
    fun checkVersionValid(): Boolean {
        return MyApplication.wx_api.wxAppSupportAPI >= 654314752
    }

    fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * A single Toast is kept for the process and reused through setText, so a new message replaces
     * the one on screen instead of queueing. It keeps the Context from its first creation.
     */
    private lateinit var toast: Toast
    /**
     * A null context or a null or empty message is ignored.
     */
    fun showToast(mContext: Context?, msg: String?) {
        mContext?.let {
            if (!TextUtils.isEmpty(msg)) {
                if (!::toast.isInitialized) {
                    toast = Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                } else {
                    toast.setText(msg)
                }
                toast.show()
            }
        }
    }

    /**
     * Passes only videoPath to the video activity, under the extra name videoPath.
     */
    fun onPlayerVideoSingle(mActivity: AppCompatActivity, videoPath: String, coverPath: String?) {
        val custom_videoActivityIntent = Intent(mActivity, CustomVideoActivity::class.java)
        custom_videoActivityIntent.putExtra("videoPath", videoPath)
        mActivity.startActivity(custom_videoActivityIntent)
    }

    /**
     * Registers the file in the shared video table so gallery apps can list it. The file itself is
     * neither copied nor moved.
     */
    fun updatePhoto(activity: AppCompatActivity, filePath: String) {
        val contentResolver = activity.contentResolver
        val videoContentValues = getVideoContentValues(File(filePath), System.currentTimeMillis())
        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues)
    }

    /**
     * All three date columns get the same millisecond timestamp, and the MIME type is fixed to
     * video/3gp. SIZE is read from disk at call time and is 0 if the file does not exist.
     */
    private fun getVideoContentValues(file: File, time: Long): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, file.name)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp")
        values.put(MediaStore.Video.Media.DATE_TAKEN, time)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time)
        values.put(MediaStore.Video.Media.DATE_ADDED, time)
        values.put(MediaStore.Video.Media.DATA, file.absolutePath)
        values.put(MediaStore.Video.Media.SIZE, file.length())
        return values
    }

    /**
     * With dip set to true, AbsoluteSizeSpan reads textSize as dp, so 14 gives 14 dp hint text.
     * The span covers the whole hint, and typed text keeps the field's own size.
     */
    fun setHintTextSize(editText: EditText, hintText: String, textSize: Int) {
        //只改变提示文字的字号
        val ss = SpannableString(hintText)
        val absSpan = AbsoluteSizeSpan(textSize, true)
        ss.setSpan(absSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.hint = SpannedString(ss)
    }

    /**
     * Loads the URL as a Bitmap. If a listener is given, the bitmap goes to it; otherwise
     * ShareTools builds a share image, skipped if the activity is finishing by then. A failed load
     * reaches neither path.
     */
    fun generateBitmap(mActivity: AppCompatActivity, imgUrl: String, asBitmap: AsBitmapListener?) {
        Log.d("200", "分享的图片地址：$imgUrl")
        Glide.with(mActivity).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                if (null != asBitmap) {
                    asBitmap.onAsBitmap(bitmap)
                } else {
                    if (!mActivity.isFinishing)
                        ShareTools.createShareBitmap(mActivity, bitmap)
                }
            }
        })
    }

    /*-------正则相关-------*/
    fun isDoubleOrFloat(str: String): Boolean {
        //可带正负号，其余只能是数字和小数点
        val pattern = Pattern.compile("^[-\\+]?[.\\d]*$")
        // Allows an optional sign followed by any mix of digits and dots. So "-1.5" and "+.3"
        // match, as do "", "-" and "1.2.3", while "1e5" does not.
        val isNum = pattern.matcher(str)

        return isNum.matches()
    }


    fun isNumeric(str: String): Boolean {
        //判断是否以数字开头，返回true为是，false则不是。
        val pattern = Pattern.compile("[0-9].*")
        // matches() needs the whole string, and .* covers everything after the first character, so
        // only a leading ASCII digit matters: "9abc" is true, while "-1" and "" are false. The dot
        // does not match line breaks, so "1\n2" is false.
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }

    //修改文字颜色从startColor变为endColor
    fun setTextViewStyles(text: TextView, startColor: String, endColor: String) {
        // The gradient replaces the paint's shader, so it applies to all text this TextView draws
        // until the shader is cleared. Color.parseColor throws IllegalArgumentException for a
        // string it cannot read, such as "red1".
        val paint = text.paint
        val textSize = paint.textSize

        // The gradient is vertical, from y=0 to y=textSize. With CLAMP, everything below that
        // height keeps endColor.
        val textShader = LinearGradient(0F, 0F, 0F
                ,   //Shader　类是所有Shader的基类，它有三个子类LinearGradient、RadialGradient、SweepGradient 来实现线性渐变、放射渐变、梯度渐变

                //构造函数说明
                //参数					                            描述
                //x0				                                渐变起始点x坐标
                //y0				                                渐变起始点y坐标
                //x1				                                渐变结束点x坐标
                //y1				                                渐变结束点y坐标
                //color0			                                渐变起始点颜色
                //color1			                                渐变结束点颜色
                //tile				                                平铺模式，指明如何着色渐变区域之外的部分

                // CLAMP:沿用端点的颜色,而MIRROR and REPEAT:重复渐变
                textSize, Color.parseColor(startColor), Color.parseColor(endColor),
                Shader.TileMode.CLAMP)
        text.paint.shader = textShader
        // invalidate forces a redraw so the new shader shows without any other change to the view.
        text.invalidate()
    }

    //获取是否是debug模式
    fun isDebugApp(context: Context): Boolean {
        // Checks the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo. Kotlin's infix and
        // binds tighter than !=, so the mask is applied before the comparison. Any exception gives
        // false.
        try {
            val info = context.applicationInfo
            return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {

        }

        return false
    }


    /**
     * Lays the view out off-screen at exactly width by height pixels and renders it onto a white
     * ARGB_8888 bitmap. measure and then layout must run first, because v.width and v.height stay
     * 0 until layout. For example, 750 by 1334 gives a bitmap of that size. A width or height of 0
     * makes createBitmap throw.
     */
    fun getPosterImage(v: View, width: Int, height: Int): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY)
        v.measure(widthSpec, heightSpec)
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.width, v.height,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        v.draw(canvas)
        return bitmap
    }

    /**
     * Parses with MImageGetter supplying drawables for img tags in this TextView and MyTagHandler
     * handling tags the platform parser does not know. The result is returned, not set.
     * LinkMovementMethod is set first so links become clickable once the caller assigns the text.
     */
    fun htmlToImgStr(mActivity: AppCompatActivity, textView: TextView, str: String): Spanned {
        var spanned: Spanned
        //修改TextView的属性 开始
        textView.movementMethod = LinkMovementMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY, MImageGetter(textView, mActivity), MyTagHandler(mActivity))
        } else {
            spanned = Html.fromHtml(str, MImageGetter(textView, mActivity), MyTagHandler(mActivity))
        }
        //修改TextView的属性 结束
        return spanned
    }

    /**
     * Does the same conversion as htmlToImgStr, additionally passing width to MImageGetter, and
     * sets the result on the TextView directly.
     */
    fun setHtmlToImgStr(mActivity: AppCompatActivity, textView: TextView, str: String, width: Int) {
        //修改TextView的属性 开始
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY, MImageGetter(textView, mActivity, width), MyTagHandler(mActivity))
        else Html.fromHtml(str, MImageGetter(textView, mActivity, width), MyTagHandler(mActivity))
        //修改TextView的属性 结束
    }

    /**
     * No image getter is given, so img tags are not resolved. HtmlTagHandler receives label and
     * handles the tags the platform parser does not know.
     */
    fun htmlToStrSize(str: String, label: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY, null, HtmlTagHandler(label))
        } else {
            Html.fromHtml(str, null, HtmlTagHandler(label))
        }
    }

    fun setTvPaint(tv: TextView) {
        // Assigning flags replaces all existing paint flags with strike-through alone rather than
        // adding it. The overload below also sets the text.
        tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
    }

    fun setTvPaint(tv: TextView, str: String) {
        tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv.text = str
    }

    //TabLayout
    fun setTabSelectStyle(context: Context, tabLayout: TabLayout, size: Float, typeface: Typeface, colorID: Int) {
        // One shared TextView is styled, placed on tab 0, and then moved to whichever tab is
        // selected. The tab being left loses its custom view and returns to the default look, so
        // only the selected tab shows this font, color and size. Tab 0 must exist, or the !!
        // throws.
        val tab = tabLayout.getTabAt(0)

        val textView = TextView(context).apply {
            // applyDimension with COMPLEX_UNIT_PX returns size unchanged, and that value is then
            // applied as sp. So size 16 gives 16 sp text, scaled by the user's font setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, context.resources.displayMetrics))
            setTextColor(ContextCompat.getColor(context, colorID))// 字体颜色
            this.typeface = typeface
            text = tab!!.text
            gravity = Gravity.CENTER
        }
        tab!!.customView = textView
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The text is refreshed from the newly selected tab before the view is attached to
                // it.
                textView.text = tab!!.text
                tab.customView = textView
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view frees the TextView so the next selected tab can take
                // it.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    fun htmlToStr(str: String): String {
        // Trims trailing whitespace, then turns each double newline into one, removing the blank
        // line that legacy mode puts between blocks. For example, <p>a</p><p>b</p> becomes "a\nb".
        // Replacement does not overlap, so three newlines become two.
        return htmlToString(str).trimEnd().toString().replace("\n\n", "\n")
    }

}
