/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, starting at
 * a given index, and lets the user save the image on screen. initView reads the extras, sets the
 * counter text and builds the banner. onPageSelected then keeps the counter and lastPos in step as
 * pages change. The save button downloads imgUrls[lastPos] as a bitmap and writes it through
 * CommonUtil. imgSize is read once in initView and reused by every counter update.
 */
package com.EVVEZO.laikeNewLife.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.view.RoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_lock_bigimg_layout.*

class LockBigImgActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    var position: Int = 0
    lateinit var imgUrls: ArrayList<String>
    // Index of the page on screen. It starts at the launch position and is updated in
    // onPageSelected, so the save button loads the image the user is looking at.
    var lastPos = 0

    //图片数量
    private var imgSize = 0

    override fun getLayout(): Int {
        return R.layout.activity_lock_bigimg_layout
    }

    override fun initView() {
        position = intent.getIntExtra("position", 0)
        imgUrls = intent.getStringArrayListExtra("imgUrls")
        lastPos = position

        imgSize = imgUrls.size
        // The counter is 1-based: launched at position 2 with five URLs, it reads 3/5.
        tv_lockBigImg_title.text = "${position + 1}/$imgSize"
        initBanner(this, banner_lockBigImg, imgUrls, 1, false)
        tv_lockBigImg_save.setOnClickListener {
            // Loads the current image again as a Bitmap; the file is written and the toast shown
            // only once Glide delivers the resource.
            Glide.with(this@LockBigImgActivity)
                    .asBitmap()
                    .load(imgUrls[lastPos])
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            CommonUtil.saveBitmap(resource, "NewLife" + position +"_"+ System.currentTimeMillis(), this@LockBigImgActivity)
                            Toast.makeText(this@LockBigImgActivity, "保存成功！", Toast.LENGTH_LONG).show()
                        }
                    })
        }
    }

    override fun initData() {}

    private fun initBanner(mActivity: AppCompatActivity, banner: BGABanner, bannerImgs: List<String>, round: Int, isAutoPlayAble: Boolean) {

        // One blank-space tip per image, so the tips list is the same size as bannerImgs.
        val tips = bannerImgs.map { return@map " " }

        banner.setAutoPlayAble(isAutoPlayAble)
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { banner, itemView, model, position ->
            GlideLoadUtils.getInstance().glideLoadCircular(mActivity, model, itemView, R.mipmap.loadfail, RoundTransform(mActivity, round))
        })
        banner.setData(bannerImgs, tips)
        // Jumps to the launch index only after setData, so that page already exists.
        banner.setCurrentItem(position)
        banner.setOnPageChangeListener(this)
        banner.setDelegate(object : BGABanner.Delegate<View, Any> {
            override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {

            }
        })
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    //选择banner时显示文字
    override fun onPageSelected(position: Int) {
        tv_lockBigImg_title.text = "${position + 1}/$imgSize"
        lastPos = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun goBack(v : View){
        this.finish()
    }
}
