package com.EVVEZO.laikeNewLife.listener;

import android.graphics.Bitmap;

/** Receives the bitmap CommonUtil.generateBitmap loaded from a URL. */
public interface AsBitmapListener {
    void onAsBitmap(Bitmap bitmap);
}
