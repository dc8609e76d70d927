/*
 * Opens the system picker for images, copies the picked image into the cache directory and returns
 * the copy's path. onCreate launches the picker. The picker's callback calls copyToCache and
 * stores a list holding one path, or none, as the result. start's callback sends a non-empty list
 * to onSelected and every other outcome to onCancel.
 */
package xdqc.com.like.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hjq.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;

/**
 * Picking an image with the system's picker. The picked image is copied into the app's cache, and
 * the copy's path goes back to the caller's listener. The screen shows nothing of its own.
 */
public final class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_OUT_PHOTO_LIST = "photoList";

    @Log
    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            List<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_PHOTO_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on the first creation; a recreated screen does not open it
        // again.
        if (savedInstanceState != null) {
            // The picker was opened before the screen was recreated; its result comes again.
            return;
        }
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream, which
        // copyToCache needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, (resultCode, data) -> {
                // Backing out of the picker or getting no Uri ends with RESULT_CANCELED, which
                // start reports through onCancel.
                if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                String path = copyToCache(data.getData());
                if (path != null) {
                    list.add(path);
                }
                // A failed copy still returns RESULT_OK, but with an empty list, and start's
                // callback turns that into onCancel.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_PHOTO_LIST, list));
                finish();
            });
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles ACTION_GET_CONTENT for images.
            toast("没有可以选择图片的应用");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /** Copies the picked image into the cache folder; null when it cannot be read. */
    private String copyToCache(Uri uri) {
        // The copy is always named .jpg whatever the picked format is, and the timestamp keeps
        // names apart.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getPath();
        } catch (IOException e) {
            // Removes the partial copy so that a failed read leaves no file in the cache.
            file.delete();
            return null;
        }
    }

    public interface OnPhotoSelectListener {

        /** The picked images' paths. */
        void onSelected(List<String> data);

        /**
         * A default method, so callers that ignore cancelling need not implement it.
         */
        default void onCancel() {
        }
    }
}
