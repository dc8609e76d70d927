package com.EVVEZO.laikeNewLife.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/** QR codes for posters: black on white, size x size pixels, a one-module quiet zone. */
public class QRCodeUtil {

    public static Bitmap createQRCode(String content, int size) {
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * The same with the logo drawable in the middle, a fifth of the code wide. The code then uses
     * the highest error correction, so it still reads with the centre covered.
     */
    public static Bitmap createQRCodeWithLogo(Context context, String content, int size, int logoResId) {
        Bitmap qr = encode(content, size, ErrorCorrectionLevel.H);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoResId);
        if (qr == null || logo == null) {
            return qr;
        }
        int logoSize = size / 5;
        int left = (size - logoSize) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qr;
    }

    /** null when the content cannot be encoded (empty, or too long for a QR code). */
    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
