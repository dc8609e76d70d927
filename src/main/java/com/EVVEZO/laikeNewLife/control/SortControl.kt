/*
 * Drives a four-tab goods sort bar. initView wires each tab to updateViewStyle, which highlights
 * the tapped tab, shows or flips a direction icon on tabs 1 and 2, and notifies the listener with
 * an empty string. The current choice lives in the public lastPos and selectPos fields, which the
 * listener side reads. updateSort4 toggles a separate image, and dealWithWPH only changes which
 * sort sections are visible.
 */
package com.EVVEZO.laikeNewLife.control

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.listener.OnClickBackListener

/**
 * 描述：商品的排序控制
 */
class SortControl(private val mActivity: AppCompatActivity, private val viewLayout: View, private val clickBackListener: OnClickBackListener) {

    private var sortTV: Array<TextView> = arrayOf(viewLayout.findViewById(R.id.tv_goods_sort_0), viewLayout.findViewById(R.id.tv_goods_sort_1),
            viewLayout.findViewById(R.id.tv_goods_sort_2), viewLayout.findViewById(R.id.tv_goods_sort_3))
    /**
     * Index of the highlighted tab. It starts at 0, so tab 0 counts as selected before any tap.
     */
    var lastPos = 0
    /**
     * Holds 0 for tabs 0 and 3, which have no direction, and 1 or 2 for tabs 1 and 2. The same
     * value is the index into sortImg.
     */
    var selectPos = 0//默认布局选择状态
    private val sortImg = arrayOf(R.mipmap.ic_pric_select, R.mipmap.ic_pric_min, R.mipmap.ic_pric_max)

    private fun updateViewStyle(pos: Int) {
        fun setStyle() {
            // Only tabs 1 and 2 carry a direction icon, so only those are reset to the sortImg[0]
            // icon when left.
            if (lastPos != 0 && lastPos != 3) {
                sortTV[lastPos].setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, sortImg[0]), null)
            }
            if (pos == 0 || pos == 3) {
                selectPos = 0
            } else {
                selectPos = 1
                sortTV[pos].setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, sortImg[selectPos]), null)
            }
            sortTV[lastPos].setTextColor(ContextCompat.getColor(mActivity, R.color.color323232))
            sortTV[pos].setTextColor(ContextCompat.getColor(mActivity, R.color.colorff305c))
            lastPos = pos
            clickBackListener.onClickBackListener("")
        }
        //不同一个排序方式
        if (lastPos != pos) {
            setStyle()
        } else if (pos != 0 && pos != 3) {//相同，价格排序
            // Tapping tab 1 or 2 again flips the direction: arriving sets 1, then further taps
            // give 2, 1, 2. Repeat taps on tab 0 or 3 change nothing and send no callback.
            selectPos = if (selectPos == 1) {
                2
            } else {
                1
            }
            sortTV[pos].setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, sortImg[selectPos]), null)
            clickBackListener.onClickBackListener("")
        }
    }


    private val sort4Img = arrayOf(R.mipmap.ic_sort_1, R.mipmap.ic_sort_0)
    private var sort4 = 0

    //初始化点击事件
    fun initView() {
        for (i in sortTV.indices) {
            sortTV[i].setOnClickListener {
                updateViewStyle(i)
            }
        }
    }

    fun updateSort4(): Int {
        // Flips between 0 and 1 and returns the new value, so the first call returns 1 and shows
        // sort4Img[1].
        sort4 = if (sort4 == 0) 1 else 0
        viewLayout.findViewById<ImageView>(R.id.img_goods_sort_4).setImageResource(sort4Img[sort4])
        return sort4
    }


    //根据pos切换排序布局的显示
    fun dealWithWPH(pos: Int) {
        // Pos 3 hides both sections, pos 4 shows both and hides the image, and any other value
        // shows only ll_sort_1 with the image. Tab selection state is left unchanged.
        if (pos == 3) {
            viewLayout.findViewById<LinearLayout>(R.id.ll_sort_1).visibility=View.GONE
            viewLayout.findViewById<LinearLayout>(R.id.ll_sort_3).visibility=View.GONE
            viewLayout.findViewById<ImageView>(R.id.img_goods_sort_4).visibility=View.VISIBLE
        }else if (pos == 4){
            viewLayout.findViewById<LinearLayout>(R.id.ll_sort_1).visibility=View.VISIBLE
            viewLayout.findViewById<LinearLayout>(R.id.ll_sort_3).visibility=View.VISIBLE
            viewLayout.findViewById<ImageView>(R.id.img_goods_sort_4).visibility=View.GONE
        }else{
            viewLayout.findViewById<LinearLayout>(R.id.ll_sort_1).visibility=View.VISIBLE
            viewLayout.findViewById<LinearLayout>(R.id.ll_sort_3).visibility=View.GONE
            viewLayout.findViewById<ImageView>(R.id.img_goods_sort_4).visibility=View.VISIBLE
        }
    }
}
