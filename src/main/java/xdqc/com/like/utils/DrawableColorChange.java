package xdqc.com.like.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables with a colour, leaving the shared resource drawable as it is.
 */
public final class DrawableColorChange {

    private final Context mContext;

    public DrawableColorChange(Context context) {
        mContext = context;
    }

    /** A copy of the drawable tinted with the colour resource. */
    public Drawable changeColorById(int drawableId, int colorId) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, drawableId)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, colorId));
        return drawable;
    }
}
