/*
 * Opens the detail screen for one product whose id arrives as the goodsId intent extra. With a
 * non-empty id it builds LifeGoodsDetailsControl and loads the data at once; otherwise it only
 * shows an error toast.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.text.TextUtils
import android.view.View

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.life.LifeGoodsDetailsControl
import com.EVVEZO.laikeNewLife.tools.CommonUtil

class GoodsDetailsActivity:BaseActivity() {
    private lateinit var control: LifeGoodsDetailsControl

    override fun initView() {

        val goodsId=intent.getStringExtra("goodsId")
        if (!TextUtils.isEmpty(goodsId)){
            control= LifeGoodsDetailsControl(this,mHttpRequest,findViewById(R.id.ll_lifeGoodsDetails),loading,goodsId)
            control.refreshData()
        }else{
            // On this path the activity stays open and control stays unassigned.
            CommonUtil.showToast(this,"参数非法！")
        }

    }

    override fun getLayout()= R.layout.activity_life_goodsdetails_layout

    override fun initData() {
    }
    override fun onStart() {
        super.onStart()
    }

    fun goBack(v: View) {
        finish()
    }
}
