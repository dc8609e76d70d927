package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads avatars: the picture cut to a circle; the error resource shows while loading and on failure. */
public class ImageLoaderUtil {

    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return INSTANCE;
    }

    private ImageLoaderUtil() {
    }

    public void loadCircleImage(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).circleCrop().into(imageView);
    }
}
