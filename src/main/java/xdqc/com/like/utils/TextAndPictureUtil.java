package xdqc.com.like.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * Text that starts with a picture (e.g. a tag before a goods title, an icon before a hint).
 */
public final class TextAndPictureUtil {

    /** The picture at its own size, a space, then the text. */
    public static SpannableString getText(Context context, String text, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        return getText(drawable, text, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The picture scaled to width x height pixels, a space, then the text. */
    public static SpannableString getText(Context context, String text, int drawableId, int width, int height) {
        return getText(ContextCompat.getDrawable(context, drawableId), text, width, height);
    }

    private static SpannableString getText(Drawable drawable, String text, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        SpannableString spannable = new SpannableString("  " + text);
        spannable.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
