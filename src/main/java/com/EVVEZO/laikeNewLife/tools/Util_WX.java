package com.EVVEZO.laikeNewLife.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Helpers for messages sent to WeChat. */
public class Util_WX {

    /** The bitmap as PNG bytes (for a message's thumbData); recycles it when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
