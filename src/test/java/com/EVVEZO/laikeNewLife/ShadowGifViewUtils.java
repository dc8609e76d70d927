package com.EVVEZO.laikeNewLife;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * For every test (robolectric.properties): the GIF library's decoder is native code for Android
 * only, so its views show a picture resource as a plain ImageView does. One shadow for all tests
 * keeps them in one Robolectric sandbox, where the server replacement is started once.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
