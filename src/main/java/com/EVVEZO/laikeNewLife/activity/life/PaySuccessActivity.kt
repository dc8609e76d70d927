/*
 * Confirms a finished payment and shows an advertising banner fetched from the server. Leaving the
 * screen always opens the earnings screen and closes this one, whether through the header's back
 * handler or the Back key, instead of returning to the previous activity.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingBean
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack

import java.util.HashMap

class PaySuccessActivity : BaseActivity() {
    /**
     * The query map is reused and cleared before each request.
     */
    private val param=HashMap<String,String>()
    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = this.getText(R.string.str_paySuccess)
        rqAdvertData()
    }

    override fun getLayout() = R.layout.activity_pay_success_layout

    override fun initData() {

    }
    private fun rqAdvertData(){
        param.clear()
        // The response field read below has the same name as this symbol.
        param["symbol"] = "sqbsczfcg"
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_ADVERT_LIST, this, param, AdvertisingBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // Skips the banner when the response has no data or the activity is already
                // finishing, so the views of a closing screen are not touched.
                if (bean.data != null && !isFinishing) {
                    val data = bean.data as AdvertisingBean
                    if (data.sqbsczfcg != null) {
                        //获取成功
                        BannerControl.initBanner(this@PaySuccessActivity, findViewById(R.id.banner_paySuccess), data.sqbsczfcg, 5)
                    }
                }
            }

            // Failures are ignored, and no banner is set up.
            override fun onFailed(bean: BaseBean<*>?) {

            }
        }, true, this)
    }

    fun goBack(v: View) {
        startActivity(EarningsActivity::class.java)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(EarningsActivity::class.java)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
