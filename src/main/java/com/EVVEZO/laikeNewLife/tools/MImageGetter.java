package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image getter for HTML shown in a TextView: each &lt;img src&gt; is loaded with Glide and, once
 * there, drawn as wide as the given width (by default the text view's width, or the screen's if
 * it is not laid out yet), keeping its proportions. The text view is then redrawn.
 */
public class MImageGetter implements Html.ImageGetter {

    private final TextView mTextView;
    private final Context mContext;
    private final int mWidth;

    public MImageGetter(TextView textView, Context context) {
        this(textView, context, 0);
    }

    public MImageGetter(TextView textView, Context context, int width) {
        mTextView = textView;
        mContext = context;
        mWidth = width;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = targetWidth();
                int height = resource.getWidth() > 0 ? width * resource.getHeight() / resource.getWidth() : 0;
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                drawable.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.mDrawable = drawable;
                // Setting the same text again makes the view measure the new picture size.
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private int targetWidth() {
        if (mWidth > 0) {
            return mWidth;
        }
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        return width > 0 ? width : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Stands in the text until its picture has loaded; empty until then. */
    private static final class UrlDrawable extends BitmapDrawable {
        Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
}
