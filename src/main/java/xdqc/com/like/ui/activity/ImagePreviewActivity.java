/*
 * Shows image URLs full screen in a ViewPager2, with a "position/total" indicator. start copies
 * the list and a clamped index into the Intent. initData reads them back, sets an adapter that
 * loads each page with Glide, keeps the indicator in step with page changes and jumps to the
 * starting page. A tap on any image closes the screen.
 */
package xdqc.com.like.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.glide.GlideApp;

/**
 * Full-screen images to swipe through, with "n/total" under them; a tap closes the screen.
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    @Log
    public static void start(Context context, String url) {
        // A single URL becomes a one-item list that starts at index 0.
        start(context, Collections.singletonList(url), 0);
    }

    @Log
    public static void start(Context context, List<String> urls, int index) {
        // A null or empty list starts nothing, so the screen only opens with images to show.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        // Clamps the index into 0..size-1; with 3 images, 7 becomes 2 and -1 becomes 0.
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager2 mViewPager;
    private TextView mIndicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_image_preview);
        mIndicatorView = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    protected void initData() {
        List<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        if (images == null || images.isEmpty()) {
            // Handles being launched without the list extra, for example when start was bypassed,
            // by closing at once.
            finish();
            return;
        }
        mViewPager.setAdapter(new ImageAdapter(images));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setText((position + 1) + "/" + images.size());
            }
        });
        int index = getInt(INTENT_KEY_IN_IMAGE_INDEX);
        mViewPager.setCurrentItem(index, false);
        // The callback above only follows later page changes, so the indicator is set here; index
        // 2 of five images shows "3/5".
        mIndicatorView.setText((index + 1) + "/" + images.size());
    }

    private final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> mImages;

        ImageAdapter(List<String> images) {
            mImages = images;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any page closes the whole preview.
            view.setOnClickListener(v -> finish());
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // ImageView, which onBindViewHolder casts back.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GlideApp.with(ImagePreviewActivity.this)
                    .load(mImages.get(position))
                    .into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}
