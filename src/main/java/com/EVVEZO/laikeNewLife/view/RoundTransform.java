/*
 * Rounds a bitmap's corners for Glide, with the radius turned from dp into pixels once, when the
 * transform is built. Equality, hash and disk cache key all depend only on that pixel radius, so
 * cached results are shared by transforms with the same radius.
 */
package com.EVVEZO.laikeNewLife.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Glide transformation rounding a picture's corners by a radius given in dp. */
public class RoundTransform extends BitmapTransformation {

    private static final String ID = "com.EVVEZO.laikeNewLife.view.RoundTransform";

    private final int radiusPx;

    public RoundTransform(Context context, int radiusDp) {
        // Rounded to the nearest pixel: 5 dp at density 1.5 is 7.5 + 0.5 = 8 px.
        radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of zero or less returns the bitmap unchanged.
        if (radiusPx <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Two transforms with different dp values but the same pixel radius count as equal.
        return o instanceof RoundTransform && ((RoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is added as 4 big-endian bytes after the ID, so each radius gets its own disk
        // cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
