/*
 * Shows a fixed customer-service image. initView looks up the image view, and initData relies on
 * that view to load the bundled picture into it through Glide.
 */
package xdqc.com.like.ui.activity;

import androidx.appcompat.widget.AppCompatImageView;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;

/**
 * 在线客服
 */
public final class OnlineServiceActivity extends AppActivity {

    AppCompatImageView imageService;

    @Override
    protected int getLayoutId() {
        return R.layout.online_service_activity;
    }

    @Override
    protected void initView() {
        imageService = findViewById(R.id.imageService);
    }

    @Override
    protected void initData() {
        GlideApp.with(this).load(R.mipmap.ic_online_service).into(imageService);
    }
}
