package com.EVVEZO.laikeNewLife;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF decoder (android-gif-drawable) is native code built for Android only, which Robolectric's
 * host can't load: there, GIF views show their pictures as plain images. Registered for every test
 * and the start in robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
