/*
 * Runs Alipay payment and authorization calls on their own worker threads and delivers the results
 * back through one Handler, which reports to a PayBackListener or AuthListener and shows toasts.
 * payZFB and authZFB each post a Message to mHandler, with what 1 for payment and what 0 for
 * authorization, and the SDK's result map as obj. isPaySuccessBack is written by payZFB and read
 * when the payment result arrives, so if payZFB is called again before a result comes back, the
 * last value set applies. getAuthInfo builds the URL-encoded query string that authZFB takes.
 */
package com.EVVEZO.laikeNewLife.control

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.model.AuthResult
import com.EVVEZO.laikeNewLife.model.PayResult
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.hjq.toast.ToastUtils
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 支付控制层
 */
class PayControl(val mActivity: AppCompatActivity, private val onPayBackListener: PayBackListener?) {

    interface PayBackListener {
        fun onPayBackListener(code: String, msg: String?)
    }

    interface AuthListener {
        fun authFail()
        fun authSuccess()
    }

    private var authListener: AuthListener? = null
    /**
     * When true, only status 9000 reaches the listener and other statuses become toasts; when
     * false, every payment status is passed to the listener.
     */
    private var isPaySuccessBack = false

    fun setAuthListener(authListener: AuthListener) {
        this.authListener = authListener
    }

    /**
     * 支付宝支付
     */
    fun payZFB(orderInfo: String, isSuccessBack: Boolean) {
        isPaySuccessBack = isSuccessBack
        // The SDK call runs on a new thread, and its result map is handed to mHandler as a Message
        // with what 1 instead of calling listeners from the worker thread.
        val payRunnable = Runnable {
            val alipay = PayTask(mActivity)
            val result = alipay.payV2(orderInfo, true)

            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs PayControl and handleMessage runs there; constructing PayControl on a thread
     * without a Looper throws.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val result = PayResult(msg.obj as Map<String, String>)
                val resultInfo = result.result
                val resultStatus = result.resultStatus
                val message = "支付异常：code:$resultStatus $resultInfo"
                if (isPaySuccessBack) {
                    // Example: status 6001 shows the cancel toast, and the listener is not called.
                    when (resultStatus) {
                        "9000" -> {
                            onPayBackListener?.onPayBackListener(resultStatus, message)
                        }
                        "6002" -> {
                            ToastUtils.show("网络连接出错！")
                        }
                        "6001" -> {
                            ToastUtils.show("取消支付！")
                        }
                        else -> {
                            ToastUtils.show(message)
                        }
                    }
                } else {
                    onPayBackListener?.onPayBackListener(resultStatus, message)
                }
            } else if (msg.what == 0) {
                val result = AuthResult(msg.obj as Map<String, String>, true)
                val resultStatus = result.resultStatus

                // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result.resultCode, "200")) {
                    ToastUtils.show("授权成功！")
                    authListener?.authSuccess()
                    Log.e("PayControl", "授权成功！$result")
                } else {
                    // 其他状态值则为授权失败
                    ToastUtils.show("授权失败！")
                    authListener?.authFail()
                    Log.e("PayControl", "授权失败！$result")
                }
            }
        }
    }

    /**
     * 支付宝授权
     */
    fun authZFB(authInfo: String) {
        // Same hand-off as payZFB, but tagged what 0 so that mHandler parses the map as an
        // AuthResult.
        val authRunnable = Runnable { // 构造AuthTask 对象
            val authTask = AuthTask(mActivity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)

            val msg = Message()
            msg.what = 0
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val authThread = Thread(authRunnable)
        authThread.start()
    }

    /**
     * 独立开放授权
     */
    fun openAuthScheme(url: String) {
        val map = HashMap<String, String>()
        map["url"] = url

        val openAuth = OpenAuthTask(mActivity)
        // Result code 9000 takes no action, 5000 and 4001 show toasts, and every code, including
        // any other, is logged with the Bundle flattened by bundleToString.
        openAuth.execute("__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth, map,
            OpenAuthTask.Callback { resultCode, resultContent, data ->
                if (resultCode == 9000) {
                } else if (resultCode == 5000) {
                    ToastUtils.show("3s内快速发起了多次支付,稍后重试即可。")
                } else if (resultCode == 4001) {
                    ToastUtils.show("未安装支付宝 App")
                }
                Timber.e("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, resultContent, bundleToString(data))
            }, true)
    }

    /**
     * Returns the text null for a null bundle, otherwise one key=>value line per key; a bundle
     * holding k=1 becomes k=>1 followed by a newline.
     */
    private fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n")
        }
        return sb.toString()
    }

    /**
     * 构造authInfo 信息
     */
    fun getAuthInfo(authInfoMap: Map<String, String>): String {
        // Entries are joined in the map's key iteration order as key=encodedValue separated by &,
        // and the last entry is added after the loop so no trailing & appears; {a=1 2, b=x} gives
        // a=1+2&b=x. An empty map skips the loop and then reads keys[-1], which throws
        // IndexOutOfBoundsException.
        val keys = ArrayList(authInfoMap.keys)
        val sb = StringBuilder()
        for (i in 0 until keys.size - 1) {
            val key = keys[i]
            val value = authInfoMap[key]
            sb.append(buildKeyValue(key, value, true))
            sb.append("&")
        }

        val tailKey = keys[keys.size - 1]
        val tailValue = authInfoMap[tailKey]
        sb.append(buildKeyValue(tailKey, tailValue, true))

        return sb.toString()
    }

    /**
     * 拼接键值对
     */
    private fun buildKeyValue(key: String, value: String?, isEncode: Boolean): String {
        val sb = StringBuilder()
        sb.append(key)
        sb.append("=")
        // Values are URL-encoded as UTF-8; if that throws UnsupportedEncodingException, the raw
        // value is appended instead.
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                sb.append(value)
            }
        } else {
            sb.append(value)
        }
        return sb.toString()
    }

}
