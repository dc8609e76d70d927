package com.EVVEZO.laikeNewLife.bigimg.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class JMatrixUtil {

    /**
     * Where the picture of the image view is drawn, in screen coordinates: its drawable's bounds
     * through the view's image matrix, shifted by the view's padding and position on screen. The
     * big-image browser opens from this rectangle. Empty when the view shows nothing.
     */
    public static Rect getDrawableBoundsInView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return new Rect();
        }
        RectF bounds = new RectF(drawable.getBounds());
        Matrix matrix = imageView.getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(bounds);
        }
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        bounds.offset(location[0] + imageView.getPaddingLeft(), location[1] + imageView.getPaddingTop());
        Rect result = new Rect();
        bounds.round(result);
        return result;
    }
}
