package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.EVVEZO.laikeNewLife.view.RoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads pictures into image views with Glide. In every call the error resource is also shown
 * while loading and for an empty URL; round values are corner radii in dp.
 * <ul>
 * <li>glideLoad: cropped to fill the view (centre crop), optionally with rounded corners.</li>
 * <li>glideLoad0: the whole picture with rounded corners, not cropped.</li>
 * <li>glideLoadNoTarg: the picture as it is, the view's scale type decides.</li>
 * <li>glideLoadCircular: with the given transformation.</li>
 * <li>glideLoadWidth: the view gets the given width and the picture's height for it.</li>
 * <li>glideScaling: the view (or the banner holding it) keeps its width and gets the height that
 * keeps the picture's proportions.</li>
 * </ul>
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    private GlideLoadUtils() {
    }

    public void glideLoad(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).centerCrop().into(imageView);
    }

    public void glideLoad(Context context, String url, ImageView imageView, int errorRes, int roundDp) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(px(context, roundDp))))
                .into(imageView);
    }

    public void glideLoad0(Context context, String url, ImageView imageView, int errorRes, int roundDp) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes)
                .transform(new RoundedCorners(px(context, roundDp)))
                .into(imageView);
    }

    public void glideLoadNoTarg(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).dontTransform().into(imageView);
    }

    public void glideLoadCircular(Context context, Object model, ImageView imageView, int errorRes, RoundTransform transform) {
        Glide.with(context).load(model).placeholder(errorRes).error(errorRes).transform(transform).into(imageView);
    }

    public void glideLoadWidth(Context context, String url, ImageView imageView, int errorRes, int width) {
        imageView.setImageResource(errorRes);
        Glide.with(context).asBitmap().load(url).error(errorRes).into(new ScalingTarget(imageView, imageView, width));
    }

    public void glideScaling(Context context, String url, ImageView imageView, int errorRes) {
        scaling(context, url, imageView, errorRes, null, imageView, 0);
    }

    public void glideScaling(Context context, String url, ImageView imageView, int errorRes, int roundDp) {
        scaling(context, url, imageView, errorRes, new RoundedCorners(px(context, roundDp)), imageView, 0);
    }

    public void glideScaling(Context context, String url, ImageView imageView, int errorRes, RoundTransform transform) {
        scaling(context, url, imageView, errorRes, transform, imageView, 0);
    }

    /** The banner holding the view is the one resized. */
    public void glideScaling(Context context, String url, ImageView imageView, int errorRes, RoundTransform transform, View banner) {
        scaling(context, url, imageView, errorRes, transform, banner != null ? banner : imageView, 0);
    }

    /** The banner is resized to the given width and the picture's height for it. */
    public void glideScaling(Context context, String url, ImageView imageView, int errorRes, RoundTransform transform, View banner, int width) {
        scaling(context, url, imageView, errorRes, transform, banner != null ? banner : imageView, width);
    }

    private void scaling(Context context, String url, ImageView imageView, int errorRes,
                         @Nullable Transformation<Bitmap> transform, View sized, int width) {
        imageView.setImageResource(errorRes);
        if (transform == null) {
            Glide.with(context).asBitmap().load(url).error(errorRes).into(new ScalingTarget(imageView, sized, width));
        } else {
            Glide.with(context).asBitmap().load(url).error(errorRes).transform(transform)
                    .into(new ScalingTarget(imageView, sized, width));
        }
    }

    private static int px(Context context, int dp) {
        return Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    /**
     * Shows the loaded bitmap in imageView and gives sized the height that keeps the bitmap's
     * proportions at sized's width (or at the given width, which sized then gets too).
     */
    private static final class ScalingTarget extends CustomTarget<Bitmap> {
        private final ImageView mImageView;
        private final View mSized;
        private final int mWidth;

        ScalingTarget(ImageView imageView, View sized, int width) {
            mImageView = imageView;
            mSized = sized;
            mWidth = width;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            mImageView.setImageBitmap(resource);
            int width = mWidth;
            if (width <= 0) {
                width = mSized.getWidth();
            }
            if (width <= 0) {
                width = mSized.getResources().getDisplayMetrics().widthPixels;
            }
            if (resource.getWidth() <= 0) {
                return;
            }
            ViewGroup.LayoutParams params = mSized.getLayoutParams();
            if (params != null) {
                if (mWidth > 0) {
                    params.width = mWidth;
                }
                params.height = width * resource.getHeight() / resource.getWidth();
                mSized.setLayoutParams(params);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (errorDrawable != null) {
                mImageView.setImageDrawable(errorDrawable);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
