/*
 * Shows a header image. initView switches the status bar to light text, and initData then loads a
 * bundled mipmap into that image with Glide.
 */
package xdqc.com.like.ui.activity.mine;

import androidx.appcompat.widget.AppCompatImageView;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;

public final class DataActivity extends AppActivity {

    AppCompatImageView imageTop;

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        imageTop = findViewById(R.id.imageTop);
    }

    @Override
    protected void initData() {
        GlideApp.with(this)
                .load(R.mipmap.ic_data_top_bak)
                .into(imageTop);
    }

}
