/*
 * Lists the products of one category: the header shows the typeName extra, and the typeId extra
 * goes to LifeGoodsItemControl, which fills the list container.
 */
package com.EVVEZO.laikeNewLife.activity.life

import android.view.View
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.life.LifeGoodsItemControl

class LifeGoodsItemActivity:BaseActivity() {
    private lateinit var control: LifeGoodsItemControl
    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text=intent.getStringExtra("typeName")
        // typeId is passed on unchecked, so it is null when the extra is missing.
        val typeId=intent.getStringExtra("typeId")
        control= LifeGoodsItemControl(this,mHttpRequest,findViewById(R.id.ll_lifeGoods),loading,typeId)
    }

    override fun getLayout()= R.layout.activity_lifegoods_layout

    override fun initData() {

    }
    fun goBack(v: View) {
        finish()
    }
}
