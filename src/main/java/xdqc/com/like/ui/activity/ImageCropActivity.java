/*
 * Crops an image file to a ratio without showing a layout. start packs the path and both ratio
 * values into the Intent. onCreate runs crop at once, stores either the new file's Uri and name or
 * the IOException's message as the result, and then finishes. crop decodes the image scaled down
 * by powers of two, cuts a centred rectangle of the ratio and writes it as a JPEG. start's
 * callback sends an OK result that has data to onSucceed and every other outcome to onError.
 */
package xdqc.com.like.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hjq.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;

/**
 * Crops an image to an aspect ratio, keeping its centre, and saves it as a JPEG in the app's
 * pictures folder; the new file's Uri and name go back to the caller's listener. The screen shows
 * nothing of its own.
 */
public final class ImageCropActivity extends AppActivity {

    private static final String INTENT_KEY_IN_SOURCE_IMAGE_PATH = "imagePath";
    private static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    private static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";
    private static final String INTENT_KEY_OUT_FILE_URI = "fileUri";
    private static final String INTENT_KEY_OUT_FILE_NAME = "fileName";
    private static final String INTENT_KEY_OUT_ERROR = "error";

    /** Longest side the source is read at, to keep the bitmap small. */
    private static final int MAX_SIDE = 2048;

    @Log
    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, OnCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed(Uri.parse(data.getStringExtra(INTENT_KEY_OUT_FILE_URI)), data.getStringExtra(INTENT_KEY_OUT_FILE_NAME));
            } else {
                // A null data means the screen returned no result Intent, which is reported as a
                // cancel; otherwise the error text that onCreate's catch stored is passed on.
                listener.onError(data == null ? "裁剪已取消" : data.getStringExtra(INTENT_KEY_OUT_ERROR));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The screen has no layout; all the work happens in onCreate.
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The crop runs on the main thread inside onCreate, so decoding and saving finish
            // before the screen closes.
            File file = crop(getString(INTENT_KEY_IN_SOURCE_IMAGE_PATH),
                    getInt(INTENT_KEY_IN_CROP_RATIO_X), getInt(INTENT_KEY_IN_CROP_RATIO_Y));
            setResult(RESULT_OK, new Intent()
                    .putExtra(INTENT_KEY_OUT_FILE_URI, Uri.fromFile(file).toString())
                    .putExtra(INTENT_KEY_OUT_FILE_NAME, file.getName()));
        } catch (IOException e) {
            // Only IOException is caught; its message comes from crop's own throws or from the
            // file stream.
            setResult(RESULT_CANCELED, new Intent().putExtra(INTENT_KEY_OUT_ERROR, e.getMessage()));
        }
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    private File crop(String path, int ratioX, int ratioY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode pass only fills in the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片");
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits MAX_SIDE. For example, a 5000×3000
        // image gives 5000/1 = 5000, then 5000/2 = 2500, then 5000/4 = 1250 ≤ 2048, so
        // inSampleSize is 4 and the image decodes at about 1250×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("无法读取图片");
        }

        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // The largest centred rectangle of ratioX:ratioY.
            if ((long) width * ratioY > (long) height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        // Each offset is half the trimmed amount, which keeps the crop centred; cutting 1250 down
        // to 750 puts the left edge at 250. When either ratio is ≤ 0, width and height are
        // unchanged and the whole bitmap is copied.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

        // getExternalFilesDir can return null when external storage is unavailable, in which case
        // internal storage is used.
        File folder = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = getFilesDir();
        }
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("无法保存图片");
        }
        // The millisecond timestamp keeps the names of successive crops apart.
        File file = new File(folder, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes a JPEG at quality 90; try-with-resources closes the stream before the file is
            // returned.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public interface OnCropListener {

        void onSucceed(Uri fileUri, String fileName);

        void onError(String message);
    }
}
